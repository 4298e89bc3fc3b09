package com.alnedex.constellation.model.entity;

/**
 * One sign of the fixed table in HoroscopeManager: id 1-12, its name and logo resources and the
 * date range "(m.d-m.d)", shown as it is.
 */
public class Constellation {
    private int id;
    private int nameResource;
    private int logoResource;
    private String timeStamp;

    public Constellation(int id, int nameResource, int logoResource, String timeStamp) {
        this.id = id;
        this.nameResource = nameResource;
        this.logoResource = logoResource;
        this.timeStamp = timeStamp;
    }

    public int getId() {
        return id;
    }

    public int getNameResource() {
        return nameResource;
    }

    public int getLogoResource() {
        return logoResource;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
