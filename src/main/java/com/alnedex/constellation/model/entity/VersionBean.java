/*
 * Describes an update-check answer: an action code from the ACTION_ constants plus target version,
 * size, download details, store flag, title and description.
 */
package com.alnedex.constellation.model.entity;

public class VersionBean {

    public static final int ACTION_NEW = 0;
    public static final int ACTION_COMPULSIVE = 1;
    public static final int ACTION_NOT_NEW = 2;
    public static final int ACTION_RED_TIP = 3;
    public static final int ACTION_HUD_TIP = 4;

    private int action;
    private String target_version;
    private String size;
    private String url;
    private String md5;
    private int thru_store;
    private int target_vercode;
    private String title;
    private String desc;

    public void setAction(int action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * A bean whose action was never set still holds 0, so isNew() returns true for it.
     */
    public boolean isNew() {
        return action == ACTION_NEW;
    }

    public int getTarget_vercode() {
        return target_vercode;
    }

}
