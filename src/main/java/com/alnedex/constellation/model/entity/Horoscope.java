/*
 * Holds one horoscope response: a status code and message, the formatted date, a list of
 * HoroscopeData sections, and metadata such as id, fortune type, cache time and share link. Plain
 * getters and setters move each value in and out; nothing is validated or derived except the
 * newest flag.
 */
package com.alnedex.constellation.model.entity;

import java.util.List;

public class Horoscope {
    private int code;
    private String msg;
    private String formatDate;
    private List<HoroscopeData> data;
    private int id;
    // 是否为最新日期
    private int isNewest;
    // 预测类型
    private int fortuneType;
    private long cacheTime;
    private String shareUrl;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public void setData(List<HoroscopeData> data) {
        this.data = data;
    }

    /**
     * Returns the stored list field as is; it stays null until setData is called.
     */
    public List<HoroscopeData> getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Only the stored value 1 counts as newest, so setIsNewest(0) or setIsNewest(2) both make this
     * return false.
     */
    public boolean isNewest() {
        return isNewest == 1;
    }

    public void setIsNewest(int isNewest) {
        this.isNewest = isNewest;
    }

    public int getFortuneType() {
        return fortuneType;
    }

    public void setFortuneType(int fortuneType) {
        this.fortuneType = fortuneType;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
