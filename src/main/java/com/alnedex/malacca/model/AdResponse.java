/*
 * Mutable holder for a response: a status code, a message, three values that can be set but have
 * no getter here (bid, apiMs, operation), and the list of MalaccaAd entries.
 */
package com.alnedex.malacca.model;

import java.util.List;

public class AdResponse {
    private int code;

    private String bid;

    private String msg;

    private int apiMs;

    private int operation;

    private List<MalaccaAd> ads;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setApiMs(int apiMs) {
        this.apiMs = apiMs;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public List<MalaccaAd> getAds() {
        return ads;
    }

    public void setAds(List<MalaccaAd> newAds) {
        this.ads = newAds;
    }

}
