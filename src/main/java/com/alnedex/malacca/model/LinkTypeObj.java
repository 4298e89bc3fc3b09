/*
 * Carries the URL opened when an ad is clicked, along with a media name. Instances are parsed from
 * a JSON object or rebuilt from an Android Parcel.
 */
package com.alnedex.malacca.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

public class LinkTypeObj implements Parcelable, Serializable {

    private static final long serialVersionUID = 2998159992252509032L;
    /**
     * 点击广告时打开的链接地址
     */
    public String   url;
    /**
     *  媒体名称
     */
    public String  mediaName;

    /**
     * Returns null for a null object; absent keys become empty strings rather than null.
     */
    public static LinkTypeObj parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        LinkTypeObj linkTypeObj = new LinkTypeObj();
        linkTypeObj.url = object.optString("url");
        linkTypeObj.mediaName = object.optString("mediaName");
        return linkTypeObj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as url then mediaName, the same order the Parcel constructor reads them.
        dest.writeString(this.url);
        dest.writeString(this.mediaName);
    }

    public LinkTypeObj() {
    }

    protected LinkTypeObj(Parcel in) {
        this.url = in.readString();
        this.mediaName = in.readString();
    }

    /**
     * Lets the framework rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<LinkTypeObj> CREATOR = new Parcelable.Creator<LinkTypeObj>() {
        @Override
        public LinkTypeObj createFromParcel(Parcel source) {
            return new LinkTypeObj(source);
        }

        @Override
        public LinkTypeObj[] newArray(int size) {
            return new LinkTypeObj[size];
        }
    };
}
