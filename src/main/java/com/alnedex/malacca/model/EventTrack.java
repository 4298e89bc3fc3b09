/*
 * Describes one tracking event of an ad: its type, the URL to report to, and a flag that decides
 * whether a timestamp is appended. parseList builds instances from a JSON array, and getTrackUrl
 * produces the URL to request. The Parcelable members let instances pass through Android Parcels,
 * writing and reading the three strings in one fixed order.
 */
package com.alnedex.malacca.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class EventTrack implements Parcelable, Serializable {

    private static final long serialVersionUID = 4019222907563999137L;
    /**
     *  获取EventTrack类型，
         1：展示上报
         2：点击上报
     */
    public String   eventType;

    /**
     *  上报URL
     */
    private String   reportUrl;

    /**
     *  如果为1，则每次上报在URL后追加当前时间（秒）作为event_time参数
     */
    private String   eventSource;

    public EventTrack() {
    }

    public String getTrackUrl() {
        // Appends the current time in whole seconds, e.g. 1234567890123 ms adds
        // &event_time=1234567890. The '&' joins it to a query string already in reportUrl. The
        // flag test ignores case.
        if ("1".equalsIgnoreCase(eventSource)) {
            return reportUrl + "&event_time=" + (System.currentTimeMillis()/1000);
        }
        return reportUrl;
    }


    public static List<EventTrack> parseList(JSONArray array) {
        // Returns null, not an empty list, for a null or empty array; missing keys become empty
        // strings through optString.
        List<EventTrack> eventTracks = null;
        if (array != null && array.length() > 0) {
            eventTracks = new ArrayList<EventTrack>();
            for (int i = 0 ; i < array.length(); i ++) {
                EventTrack eventTrack = new EventTrack();
                eventTrack.eventType = array.optJSONObject(i).optString("event_type");
                eventTrack.reportUrl = array.optJSONObject(i).optString("report_url");
                eventTrack.eventSource = array.optJSONObject(i).optString("event_source");
                eventTracks.add(eventTrack);
            }
        }
        return eventTracks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below reads the fields back in this same order, so the two must
        // change together.
        dest.writeString(eventType);
        dest.writeString(reportUrl);
        dest.writeString(eventSource);
    }

    public static final Parcelable.Creator<EventTrack> CREATOR = new Parcelable.Creator<EventTrack>() {
        @Override
        public EventTrack createFromParcel(Parcel source) {
            return new EventTrack(source);
        }

        @Override
        public EventTrack[] newArray(int size) {
            return new EventTrack[size];
        }
    };

    EventTrack(Parcel in) {
        eventType = in.readString();
        reportUrl = in.readString();
        eventSource = in.readString();
    }
}
