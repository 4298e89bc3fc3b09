/*
 * Immutable pair of an ad tag id and a byte action code; the C_ constants define codes 0 to 3, but
 * the constructor accepts any byte.
 */
package com.alnedex.constellation.model.entity.event;

public class AdAction {
    public static final byte C_LOADED = 0;
    public static final byte C_CLICK = 1;
    public static final byte C_SHOWED = 2;
    public static final byte C_DISMISS = 3;

    private int tagId;
    private byte action;

    public AdAction(int tagId, byte action) {
        this.tagId = tagId;
        this.action = action;
    }

    public int getTagId() {
        return tagId;
    }

    public byte getAction() {
        return action;
    }
}
