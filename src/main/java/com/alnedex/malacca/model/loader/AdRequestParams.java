/*
 * Collects one process-wide set of request values that callers fill through setters, then turns
 * them into a string map for an ad request. getInstance creates the single instance on first use,
 * so every setter call shapes every later map. buildParams reads the current network type, then
 * maps each field to its wire key through putParam. putParam decides per key whether an empty
 * value is sent as "" or left out.
 */
package com.alnedex.malacca.model.loader;

import android.text.TextUtils;

import com.alnedex.malacca.Malacca;
import com.alnedex.malacca.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class AdRequestParams {

    /**
     * Created by getInstance on first call and shared by all callers for the rest of the process.
     */
    private static AdRequestParams instance = null;

    private String bid;
    private String productId;
    private String promotion;
    private String uid;

    private String apiVer;
    private String appVer;
    private String appVerCode;
    private String packageName;
    /**
     * Has a fixed default and no setter, so buildParams always sends "os" as "2".
     */
    private String os = "2";
    private String platform = "android";

    private String imei;
    private String aid;
    private String brand;
    private String model;
    private String cellId;
    private String mac;
    private String latitude;
    private String longitude;
    private String osv;
    private String appLanguage;
    private String timezone;
    private String country;
    private String language;
    private String mcc;
    private String mnc;
    private String lac;
    private String isDebug;
    private String gaid;

    private String appKey;
    private String appSecret;

    private AdRequestParams() {
    }

    /**
     * Returns the same object on every call after the first, so values set earlier persist across
     * requests.
     */
    public static AdRequestParams getInstance() {
        if (instance == null) {
            instance = new AdRequestParams();
        }
        return instance;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setApiVer(String apiVer) {
        this.apiVer = apiVer;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setAppVerCode(String appVerCode) {
        this.appVerCode = appVerCode;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setIsDebug(String isDebug) {
        this.isDebug = isDebug;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppLanguage(String appLanguage) {
        this.appLanguage = appLanguage;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setLac(String lac) {
        this.lac = lac;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    /**
     * 构建基本参数
     */
    public Map<String, String> buildParams() {
        // Read on each call, so the value follows the current connection; String.valueOf makes it
        // non-empty, so "network" is always present in the map.
        int network = NetworkUtil.getNetworkType(Malacca.appContext);


        Map<String, String> params = new HashMap<String, String>();

        // Example: if setBid was never called, bid is null and the map gets "bid" -> "" because
        // isNeed is true. An unset osv at the line with false adds no "osv" key at all.
        putParam(params, "bid", bid, true);
        // Wire keys differ from some field names: productId goes out as "app_id" and timezone as
        // "tz".
        putParam(params, "app_id", productId, true);
        putParam(params, "promotion", promotion, true);
        putParam(params, "uid", uid, true);
        putParam(params, "app_ver", appVer, true);
        putParam(params, "app_ver_code", appVerCode, true);
        putParam(params, "api_ver", apiVer, true);
        putParam(params, "imei", imei, true);
        putParam(params, "aid", aid, true);
        putParam(params, "brand", brand, true);
        putParam(params, "model", model, true);
        putParam(params, "osv", osv, false);
        putParam(params, "latitude", latitude, true);
        putParam(params, "longitude", longitude, true);
        putParam(params, "country", country, false);
        putParam(params, "language", language, false);
        putParam(params, "os", os, false);
        putParam(params, "tz", timezone, false);
        putParam(params, "network", String.valueOf(network), true);
        putParam(params, "is_debug", isDebug, false);
        putParam(params, "gaid", gaid, false);
        return params;
    }

    /**
     * Skips everything when params is null or key is empty. An empty value becomes "" when isNeed
     * is true and is omitted otherwise. put replaces any earlier value under the same key.
     */
    private static void putParam(Map<String, String> params, String key, String value, boolean isNeed) {
        if (params == null || TextUtils.isEmpty(key)) {
            return;
        }
        // TextUtils.isEmpty counts both null and "" as empty; a whitespace-only string is not
        // empty and is sent unchanged.
        if (TextUtils.isEmpty(value)) {
            if (isNeed) {
                value = "";
            } else {
                return;
            }
        }
        params.put(key, value);
    }
}
