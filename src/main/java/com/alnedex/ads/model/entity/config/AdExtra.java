/*
 * Carries two extra per-position values, an ad age and a loading time. ExtraParser reads them from
 * an "extra" JSON object, and Parcelable support lets the object move between Android components.
 * The parcel constructor reads the fields in the same order that writeToParcel writes them.
 */
package com.alnedex.ads.model.entity.config;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 广告位上面自带的额外参数实体.
 */
public class AdExtra implements Parcelable {

    private int adAge;

    private long loadingTime;

    public AdExtra() {
    }

    public int getAdAge() {
        return adAge;
    }

    public long getLoadingTime() {
        return loadingTime;
    }

    @Override
    public String toString() {
        return "AdExtra{" +
                "adAge='" + adAge + '\'' +
                ", loadingTime='" + loadingTime + '\'' +
                '}';
    }

    /**
     * 解析器
     */
    public static final class ExtraParser {

        public static AdExtra fromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            try {
                AdExtra extra = new AdExtra();
                // optInt and optLong give 0 when a key is missing or not numeric, so an empty
                // object yields an AdExtra with both fields at 0.
                extra.adAge = json.optInt("adAge");
                extra.loadingTime = json.optLong("loadingTime");
                return extra;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    // Parcelable
    // =========================================================================

    protected AdExtra(Parcel in) {
        // Reads must stay in writeToParcel's order, an int then a long; changing the order or
        // adding a field on only one side corrupts every value read after it.
        adAge = in.readInt();
        loadingTime = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field to rebuild AdExtra instances from a Parcel.
     */
    public static final Creator<AdExtra> CREATOR = new Creator<AdExtra>() {
        @Override
        public AdExtra createFromParcel(Parcel in) {
            return new AdExtra(in);
        }

        @Override
        public AdExtra[] newArray(int size) {
            return new AdExtra[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(adAge);
        out.writeLong(loadingTime);
    }
}
