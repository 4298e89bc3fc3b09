package com.alnedex.constellation.model.entity;

/**
 * One feedback message: type 0 is the user's, 2 a reply. sendtime is in seconds.
 */
public class FeedbackMsgBean {
    private int type;
    private String message;
    private long sendtime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getSendtime() {
        return sendtime;
    }

    public void setSendtime(long sendtime) {
        this.sendtime = sendtime;
    }
}
