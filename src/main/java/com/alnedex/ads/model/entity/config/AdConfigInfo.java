/*
 * Holds an ad configuration decoded from JSON: a response code, message, version, app name, bundle
 * id and a map of ad positions keyed by each position's name. ConfigParser.parseString turns raw
 * text into a JSONObject and passes it to fromJson. fromJson reads the scalar fields and hands
 * each entry of the "adPositionList" array to AdPosition.PositionParser. Parse failures give null
 * instead of an exception, so callers must check the result.
 */
package com.alnedex.ads.model.entity.config;

import android.text.TextUtils;

import com.alnedex.ads.util.AdLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告配置.<br>
 * <p/>
 * "code", "msg", "ver", "appName", "appBundleId", "adPositionList"
 */
public class AdConfigInfo {

    public int code;
    public String msg;
    public String ver;
    public String appName;
    public String appBundleId;
    /**
     * Stays null when the JSON has no "adPositionList" key, and is empty when the array is empty
     * or none of its entries parse.
     */
    public Map<String, AdPosition> adPositionList;

    public Map<String, AdPosition> getAdPositionList() {
        return adPositionList;
    }

    /**
     * True only for a non-null map with at least one entry, so one check covers both the absent
     * and the empty case.
     */
    public boolean hasAdPositions() {
        return adPositionList != null && adPositionList.size() > 0;
    }

    @Override
    public String toString() {
        return "AdConfigInfo{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", ver='" + ver + '\'' +
                ", adPositionList=" + adPositionList +
                '}';
    }

    /**
     * 解析器<br>
     */
    public static final class ConfigParser {

        /**
         * Returns null for null or empty text; it also returns null, after logging the error and
         * the input, when the text is not a valid JSON object.
         */
        public static AdConfigInfo parseString(String jsonString) {
            AdConfigInfo adConfigInfo = null;
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    adConfigInfo = fromJson(new JSONObject(jsonString));
                } catch (Exception e) {
                    AdLog.error("Exception: " + e + "\njsonString: " + jsonString);
                }
            }
            return adConfigInfo;
        }

        public static AdConfigInfo fromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            try {

                AdConfigInfo config = new AdConfigInfo();
                config.code = json.optInt("code");
                config.msg = json.optString("msg", "");
                config.ver = json.optString("ver");
                config.appName = json.optString("appName");
                config.appBundleId = json.optString("appBundleId");
                //ad position list
                if (json.has("adPositionList")) {
                    // If the key is present but does not hold an array, getJSONArray throws, and
                    // the outer catch then drops the whole config and returns null.
                    JSONArray adPositionList = json.getJSONArray("adPositionList");
                    config.adPositionList = new HashMap<>();
                    for (int i = 0; i < adPositionList.length(); i++) {
                        AdPosition position = AdPosition.PositionParser.fromJson(adPositionList.getJSONObject(i));
                        // Entries that fail to parse are skipped; a later entry with the same
                        // position name replaces an earlier one in the map.
                        if (position != null && position.position != null) {
                            config.adPositionList.put(position.position, position);
                        }
                    }
                }
                return config;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
