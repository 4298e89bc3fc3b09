package com.alnedex.constellation.model.entity;

/**
 * A red-dot guide, stored by GuideManager as Gson JSON; content tells one guide from the next.
 */
public class Guide {
    private boolean valid;
    private String content;

    public Guide(boolean valid, String content) {
        this.valid = valid;
        this.content = content;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getContent() {
        return content;
    }
}
