/*
 * Holds one process-wide set of app and device attributes and copies them into each request's
 * parameter map, ending with a time-based MD5 token. init captures the fixed values once from
 * constants, the build, the locale and the telephony service. fillParams then adds a fresh request
 * time and a token derived from it on every call. getDeviceParams builds a separate small map of
 * device and screen fields.
 */
package com.alnedex.constellation.http;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.util.Md5Util;
import com.alnedex.constellation.util.NetworkUtil;
import com.alnedex.constellation.util.ScreenUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("ALL")
public class RequestParams {
    /**
     * Lazily created single instance shared by HttpHelper and any other caller.
     */
    private static RequestParams instance;

    private String uid;
    private String productId;
    private final String platform = "android";
    private String promotion;
    private String appVersion;
    private String apiVersion;
    private String brand;
    private String model;
    private String osVersion;
    private String language;
    private String appLanguage;

    private String mnc;
    private String lac;
    private String cellId;

    private String longitude;
    private String latitude;

    private RequestParams() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static RequestParams getInstance() {
        if (instance == null) {
            synchronized (RequestParams.class) {
                if (instance == null) {
                    instance = new RequestParams();
                }
            }
        }
        return instance;
    }

    void init(@NonNull Context context) {
        productId = "horoscope";
        promotion = "gp";
        appVersion = "1.0.1.0.0.5";
        appLanguage = "Spanish";
        apiVersion = "1.0.0";


        brand = Build.BRAND;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        latitude = "";
        longitude = "";

        // Joined as language_country, e.g. "es" and "ES" give "es_ES"; an empty country gives
        // "es_".
        String language=Locale.getDefault().getLanguage();
        String country=Locale.getDefault().getCountry();
        this.language = language + "_" + country;

        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = tel.getNetworkOperator();
        // MCC is three digits, so e.g. "310260" gives mnc "260"; a value of three characters or
        // fewer leaves mnc unset, and fillParams then omits it.
        if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() > 3) {
            // 返回值MCC + MNC
            mnc = networkOperator.substring(3);
        }
    }

    public void fillParams(@NonNull Context context, Map<String, String> map) {
        // Seconds since the epoch; the same string is passed to sign, so request_time and tk in
        // one map always match.
        String requestTime = String.valueOf(System.currentTimeMillis() / 1000);

        putParam(map, "uid", getUid(), true);
        putParam(map, "product_id", productId, true);
        putParam(map, "promotion", promotion, true);
        putParam(map, "request_time", requestTime, true);
        putParam(map, "app_ver", appVersion, true);
        putParam(map, "api_ver", apiVersion, true);

        putParam(map, "network", String.valueOf(NetworkUtil.getNetworkType(context)), true);
        putParam(map, "brand", brand, true);
        putParam(map, "model", model, true);
        // osv, language, mnc and referrer are optional: when empty they are left out rather than
        // sent blank, and referrer is always empty here, so this call never adds it.
        putParam(map, "osv", osVersion, false);
        putParam(map, "platform", platform, true);
        putParam(map, "language", language, false);
        putParam(map, "app_lan", appLanguage, true);

        putParam(map, "mnc", mnc, false);
        // lac, cell_id, latitude and longitude are required keys, so they are sent as empty
        // strings whenever unset.
        putParam(map, "lac", lac, true);
        putParam(map, "cell_id", cellId, true);

        putParam(map, "latitude", latitude, true);
        putParam(map, "longitude", longitude, true);
        putParam(map, "referrer", "", false);

        putParam(map, "tk", sign(requestTime), true);
    }

    /**
     * Caches the uid, rereading prefs while it is empty or still the default placeholder, so a uid
     * saved later replaces the default on the next request; falls back to the placeholder when
     * prefs have none.
     */
    private String getUid() {
        if (TextUtils.isEmpty(uid) || TextUtils.equals(uid, "horoscopeDefaultUid")) {
            uid = AppPrefs.getInstance().getUid();
        }
        if (TextUtils.isEmpty(uid)) {
            uid = "horoscopeDefaultUid";
        }
        return uid;
    }

    /**
     * MD5 of a fixed prefix joined to the request time, so the token changes every second.
     */
    private String sign(String requestTime) {
        String strSign = "SIGN_SECRET_PLACEHOLDER::"+requestTime;
        return Md5Util.md5(strSign);
    }

    /**
     * Reads Build and screen values live instead of the fields set by init, so it does not depend
     * on init; brand and model are omitted when empty.
     */
    public Map<String, String> getDeviceParams(@NonNull Context context) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(Build.BRAND)) {
            params.put("brand", Build.BRAND);
        }
        if (!TextUtils.isEmpty(Build.MODEL)) {
            params.put("model", Build.MODEL);
        }
        params.put("platform", platform);
        params.put("height", String.valueOf(ScreenUtil.getScreenHeight(context)));
        params.put("width", String.valueOf(ScreenUtil.getScreenWidth(context)));
        return params;
    }

    /**
     * A null map or empty key is ignored. An empty or null value becomes "" when must is true and
     * is skipped otherwise; an existing entry for the key is replaced.
     */
    private void putParam(Map<String, String> map, String key, String value, boolean must) {
        if (map == null || TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            if (must) {
                value = "";
            } else {
                return;
            }
        }
        map.put(key, value);
    }
}
