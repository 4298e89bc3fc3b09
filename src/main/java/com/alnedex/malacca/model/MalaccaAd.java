/*
 * Models one ad as parsed from JSON, with text, images, link data, tracking events and timing
 * values. parseList turns a JSON array into ads through parse, which also derives a millisecond
 * ttl. The ttl comes from the ad's ttl value, or else from end_time, or else a one-hour default.
 * writeToParcel and the Parcel constructor move the whole ad across Parcels in one fixed field
 * order. getEventTrack finds a tracking URL by event type for show and click reporting. isShow and
 * isClick are plain mutable flags that travel through the Parcel with the rest.
 */
package com.alnedex.malacca.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MalaccaAd implements Parcelable, Serializable {

    private static final long serialVersionUID = 541469670524569315L;

    /**
     *  广告配置ID
     */
    public String   adId;
    /**
     *  广告来源
     */
    public String   adSrc;
    /**
     *  图片组件List
     */
    public List<ImageInfo> imgs;
    /**
     *  标题
     */
    public String   title;
    /**
     *  描述
     */
    public String   desc;
    /**
     *  LOGO URL
     */
    public String   logo;
    /**
     *  CTA文案
     */
    public String   cta;
    /**
     *  广告缓存时间，单位毫秒
     */
    public long    ttl;
    /**
     *  广告平台icon图片地址
     */
    public String   platformIcon;
    /**
     *  edmms
     */
    public int      edmms;
    /**
     *  点击类型Object
     */
    public LinkTypeObj linkTypeObj;
    /**
     *  链接类型，十六进制字符串，
     0x00000002、0x00000004：点击时打开linkTypeObj中的url
     */
    public String   linkType;
    /**
     *  adspace_type
     */
    public String   adspaceType;
    /**
     *  广告展示类型，由十六进制字符串解析
     */
    public int      display;
    /**
     *  广告点击展示事件
     */
    public List<EventTrack> eventTracks;
    /**
     *  广告flag
     */
    public String   flag;
    /**
     *  adr_ms
     */
    public String   adrMs;
    /**
     *  offline_ad_types
     */
    public String   offlineAdTypes;

    /**
     *  请求广告是传回的size_type
     */
    public String   sizeType;

    /**
     *  广告是否曝光
     */
    public boolean isShow = false;

    /**
     *  广告是否点击
     */
    public boolean isClick = false;

    /**
     * 广告服务器当前时间
     */
    public long serverTime;
    /**
     *  开始时间
     */
    public long  beginTime;

    /**
     *  结束时间，单位秒
     */
    public long endTime;

    /**
     *  广告展示时间
     */
    public int displayTime;

    /**
     * Removes every "0x" or "0X" and reads the rest as hexadecimal, e.g. "0x0000001A" gives 26. A
     * null or empty value gives 0. Text that is not hex also gives 0 after printing the stack
     * trace, as does a value that overflows an int, such as FFFFFFFF.
     */
    public static int parseDisplay(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.valueOf(value.replace("0x", "").replace("0X", ""),16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns null, not an empty list, for a null or empty array; otherwise the ads keep the
     * array's order.
     */
    public static List<MalaccaAd> parseList(JSONArray jsonArray) {
        List<MalaccaAd> malaccaAdList = null;
        if(jsonArray != null && jsonArray.length() > 0) {
            malaccaAdList  = new ArrayList<MalaccaAd>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i ++) {
                MalaccaAd malaccaAd = parse(jsonArray.optJSONObject(i));
                if (malaccaAd != null) {
                    malaccaAdList.add(malaccaAd);
                }
            }
        }
        return malaccaAdList;
    }

    /**
     * Reads every field with the opt getters, so absent keys give empty strings, zeros, or null
     * lists and objects; ttl is then normalised.
     */
    private static MalaccaAd parse(JSONObject object) {
        MalaccaAd malaccaAd = new MalaccaAd();
        malaccaAd.adId = object.optString("ad_id");
        malaccaAd.adSrc = object.optString("ad_src");
        malaccaAd.title = object.optString("title");
        malaccaAd.desc = object.optString("desc");
        malaccaAd.logo = object.optString("logo");
        malaccaAd.cta = object.optString("cta");
        // ttl arrives in seconds and is kept in milliseconds, so 300 becomes 300000.
        malaccaAd.ttl = object.optLong("ttl") * 1000;
        malaccaAd.platformIcon = object.optString("platform_icon");
        malaccaAd.edmms = object.optInt("edmms");
        malaccaAd.linkType = object.optString("link_type");
        malaccaAd.adspaceType = object.optString("adspace_type");
        malaccaAd.display = parseDisplay(object.optString("display"));
        malaccaAd.flag = object.optString("flag");
        malaccaAd.adrMs = object.optString("adr_ms");
        malaccaAd.offlineAdTypes = object.optString("offline_ad_types");
        malaccaAd.sizeType = object.optString("size_type");
        malaccaAd.imgs = ImageInfo.parseList(object.optJSONArray("imgs"));
        malaccaAd.eventTracks = EventTrack.parseList(object.optJSONArray("event_track"));
        malaccaAd.linkTypeObj = LinkTypeObj.parse(object.optJSONObject("link_type_obj"));
        // When server_time is absent, the device clock in milliseconds is used instead.
        malaccaAd.serverTime = object.optLong("server_time", System.currentTimeMillis());
        malaccaAd.beginTime = object.optLong("begin_time");
        malaccaAd.endTime = object.optLong("end_time");
        malaccaAd.displayTime = object.optInt("display_time");
        // A missing or non-positive ttl is replaced by the time left until end_time, which is in
        // seconds and so scaled by 1000. For example, an end_time 1200 seconds ahead gives 1200000
        // ms. If end_time is absent or already past, one hour (3600000 ms) is used.
        if (malaccaAd.ttl <= 0) {
            long time = malaccaAd.endTime*1000 - System.currentTimeMillis();
            if (time > 0) {
                malaccaAd.ttl = time;
            } else {
                malaccaAd.ttl = 60 * 60 * 1000;
            }
        }
        return malaccaAd;
    }


    public MalaccaAd() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adId);
        dest.writeString(this.adSrc);
        // imgs goes through writeList, so each ImageInfo is stored by Java serialization.
        // eventTracks uses writeTypedList with EventTrack's own Parcelable form.
        dest.writeList(this.imgs);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.logo);
        dest.writeString(this.cta);
        dest.writeLong(this.ttl);
        dest.writeString(this.platformIcon);
        dest.writeInt(this.edmms);
        dest.writeParcelable(this.linkTypeObj, flags);
        dest.writeString(this.linkType);
        dest.writeString(this.adspaceType);
        dest.writeInt(this.display);
        dest.writeTypedList(this.eventTracks);
        dest.writeString(this.flag);
        dest.writeString(this.adrMs);
        dest.writeString(this.offlineAdTypes);
        dest.writeString(this.sizeType);
        // Booleans are packed as single bytes: 1 for true, 0 for false.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isClick ? (byte) 1 : (byte) 0);
        dest.writeLong(this.serverTime);
        dest.writeLong(this.beginTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.displayTime);
    }

    protected MalaccaAd(Parcel in) {
        this.adId = in.readString();
        this.adSrc = in.readString();
        // A fresh list is filled here, so an imgs that was null when written comes back as an
        // empty list.
        this.imgs = new ArrayList<ImageInfo>();
        in.readList(this.imgs, ImageInfo.class.getClassLoader());
        this.title = in.readString();
        this.desc = in.readString();
        this.logo = in.readString();
        this.cta = in.readString();
        this.ttl = in.readLong();
        this.platformIcon = in.readString();
        this.edmms = in.readInt();
        this.linkTypeObj = in.readParcelable(LinkTypeObj.class.getClassLoader());
        this.linkType = in.readString();
        this.adspaceType = in.readString();
        this.display = in.readInt();
        // A list written as null is read back as null, so eventTracks keeps its null state across
        // the Parcel.
        this.eventTracks = in.createTypedArrayList(EventTrack.CREATOR);
        this.flag = in.readString();
        this.adrMs = in.readString();
        this.offlineAdTypes = in.readString();
        this.sizeType = in.readString();
        this.isShow = in.readByte() != 0;
        this.isClick = in.readByte() != 0;
        this.serverTime = in.readLong();
        this.beginTime = in.readLong();
        this.endTime = in.readLong();
        this.displayTime = in.readInt();
    }

    public static final Parcelable.Creator<MalaccaAd> CREATOR = new Parcelable.Creator<MalaccaAd>() {
        @Override
        public MalaccaAd createFromParcel(Parcel source) {
            return new MalaccaAd(source);
        }

        @Override
        public MalaccaAd[] newArray(int size) {
            return new MalaccaAd[size];
        }
    };

    /**
     * Returns the first track whose type matches, ignoring case, e.g. "1" for show or "2" for
     * click. Returns null when the list is null or empty, the type is empty, or nothing matches.
     */
    public EventTrack getEventTrack(String eventType) {
        if (eventTracks == null || eventTracks.size() <= 0 || TextUtils.isEmpty(eventType)) {
            return null;
        }

        for (EventTrack eventTrack : eventTracks) {
            if (eventType.equalsIgnoreCase(eventTrack.eventType)) {
                return eventTrack;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "MalaccaAd{" +
                "adId='" + adId + '\'' +
                ", adSrc='" + adSrc + '\'' +
                ", imgs=" + imgs +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", logo='" + logo + '\'' +
                ", cta='" + cta + '\'' +
                ", ttl=" + ttl +
                ", platform_icon='" + platformIcon + '\'' +
                ", edmms=" + edmms +
                ", linkTypeObj=" + linkTypeObj +
                ", linkType='" + linkType + '\'' +
                ", adspaceType='" + adspaceType + '\'' +
                ", display=" + display +
                ", eventTrack=" + eventTracks +
                ", flag='" + flag + '\'' +
                ", adrMs='" + adrMs + '\'' +
                ", offlineAdTypes='" + offlineAdTypes + '\'' +
                ", sizeType='" + sizeType + '\'' +
                ", isShow=" + isShow +
                ", isClick=" + isClick +
                ", serverTime=" + serverTime +
                ", begin_time=" + beginTime +
                ", end_time=" + endTime +
                ", display_time=" + displayTime +
                '}';
    }
}
