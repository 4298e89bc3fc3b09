/*
 * Holds one notification's id, texts, icon resources, priority and tap intent, each set and read
 * through a plain getter and setter pair with no checks.
 */
package com.alnedex.constellation.model.entity;

import android.content.Intent;

/**
 * What NotificationHelper shows: texts, icons, priority and the intent opened on a tap.
 */
public class NotificationMessage {
    /**
     * A field that is never set keeps the Java default: 0 for the ints and null for the strings
     * and the intent.
     */
    private int id;
    private String title;
    private String content;
    private int smallIcon;
    private int largeIcon;
    /**
     * Stored exactly as given; no range is enforced here.
     */
    private int priority;
    private Intent intent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public int getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Only the reference is kept, so later changes to the same Intent object show up in this
     * message.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
