/*
 * One named section of a horoscope, kept as text: the node name, its content, a lucky number, a
 * lucky color and an icon reference. Every field is a String with a plain getter and setter, so
 * the lucky number is never parsed or range-checked here.
 */
package com.alnedex.constellation.model.entity;

public class HoroscopeData {
    private String nodeName;
    private String content;
    private String luckyNumber;
    private String luckyColor;
    private String icon;

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setLuckyNumber(String luckyNumber) {
        this.luckyNumber = luckyNumber;
    }

    public String getLuckyNumber() {
        return luckyNumber;
    }

    public void setLuckyColor(String luckyColor) {
        this.luckyColor = luckyColor;
    }

    public String getLuckyColor() {
        return luckyColor;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
