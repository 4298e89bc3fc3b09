/*
 * Describes one ad provider entry of a position: provider name, platform, unit id, ad type,
 * lifetime and a width:height ratio string. ProviderParser fills it from JSON and converts the
 * lifetime from seconds to milliseconds on the way. Parcelable support carries the same six fields
 * across Android component boundaries.
 */
package com.alnedex.ads.model.entity.config;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 广告供应商实体.
 */
public class AdProvider implements Parcelable {

    /**
     * 广告提供商的名称
     */
    public String adProviderName;

    /**
     * 广告平台
     */
    public String adPlatform;

    /**
     * 广告平台id
     */
    public String adUnitId;

    /**
     * 广告类型
     */
    public int adType;

    /**
     * 广告有效期,毫秒
     */
    public long ttl;

    /**
     * 宽高比，默认 320:50
     */
    public String adWidthRatioHeight;

    public AdProvider() {
    }

    /**
     * 优先返回adPlatform，为空时返回adProviderName
     */
    public String getSourceName() {
        // An adPlatform that is null or has zero length falls back to adProviderName. For example,
        // platform "y" gives "y" whatever the name is, while a missing platform with name "x"
        // gives "x".
        return adPlatform != null && adPlatform.length() > 0 ? adPlatform : adProviderName;
    }

    @Override
    public String toString() {
        return "AdProvider{" +
                "adProviderName='" + adProviderName + '\'' +
                ", adPlatform='" + adPlatform + '\'' +
                ", adUnitId='" + adUnitId + '\'' +
                ", adType=" + adType +
                ", ttl=" + ttl +
                '}';
    }

    /**
     * 解析器<br>
     */
    public static final class ProviderParser {

        public static AdProvider fromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            try {
                AdProvider provider = new AdProvider();
                // Name and unit id default to an empty string when their keys are missing, so they
                // are not null after parsing.
                provider.adProviderName = json.optString("adProviderName", "");
                // adPlatform uses optString's own default, which has zero length, so getSourceName
                // treats a missing platform as absent.
                provider.adPlatform = json.optString("adPlatform");
                provider.adUnitId = json.optString("adUnitId", "");
                provider.adType = json.optInt("adType");
                // "adTtl" is read as seconds, so 3600 becomes 3,600,000 ms; a missing or
                // non-numeric value gives 0.
                provider.ttl = json.optLong("adTtl") * 1000;
                // The ratio defaults to "320:50" when its key is missing.
                provider.adWidthRatioHeight = json.optString("adWidthRatioHeigh", "320:50");
                return provider;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    // Parcelable
    // =========================================================================

    protected AdProvider(Parcel in) {
        // The reads follow writeToParcel's order exactly: name, platform, unit id, type, ttl, then
        // ratio.
        adProviderName = in.readString();
        adPlatform = in.readString();
        adUnitId = in.readString();
        adType = in.readInt();
        ttl = in.readLong();
        adWidthRatioHeight = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild AdProvider instances from a Parcel.
     */
    public static final Creator<AdProvider> CREATOR = new Creator<AdProvider>() {
        @Override
        public AdProvider createFromParcel(Parcel in) {
            return new AdProvider(in);
        }

        @Override
        public AdProvider[] newArray(int size) {
            return new AdProvider[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each write must match the parcel constructor's read at the same position, so the two
        // methods have to change together.
        out.writeString(adProviderName);
        out.writeString(adPlatform);
        out.writeString(adUnitId);
        out.writeInt(adType);
        out.writeLong(ttl);
        out.writeString(adWidthRatioHeight);
    }
}
