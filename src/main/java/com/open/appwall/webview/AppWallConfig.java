/*
 * Holds the parsed app-wall settings: an integer switch, an optional zip package description and a
 * raw data string, all read from fields nested under "configData" in a JSON object. The parser
 * fills only the fields it finds, so missing parts keep their Java defaults. It also builds the
 * app-wall folder path inside the app's private files directory.
 */
package com.open.appwall.webview;

import android.content.Context;

import java.io.File;

import org.json.JSONObject;

/**
 * 配置信息
 */
public class AppWallConfig {
    /**
     * Stays 0 when "switch" is absent; optInt also gives 0 when the value is not a number.
     */
    public int switchState;
    /**
     * Null unless "configData" holds a "zip" object.
     */
    public ZipModule zipModule;
    public String data;

    public static class ZipModule {
        public String style;
        public String fileName;
        public String md5;
        public String url;
    }

    public static final class ConfigParser {
        /**
         * Returns null only for a null input; any other object gives a config, e.g. {} yields
         * switchState 0, zipModule null, data null.
         */
        public static AppWallConfig parse(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }

            AppWallConfig ret = new AppWallConfig();

            try {
                JSONObject configData = jsonObject.optJSONObject("configData");
                if (configData != null) {
                    if (configData.has("switch")) {
                        ret.switchState = configData.optInt("switch", 0);
                    }

                    if (configData.has("zip")) {
                        JSONObject obj = configData.optJSONObject("zip");
                        if (obj != null) {
                            ZipModule zipModule = new ZipModule();
                            // optString gives "" for a missing key, so a zip object without "md5"
                            // has an empty md5, not null.
                            zipModule.style = obj.optString("style");
                            zipModule.fileName = obj.optString("fileName");
                            zipModule.md5 = obj.optString("md5");
                            zipModule.url = obj.optString("url");

                            ret.zipModule = zipModule;
                        }
                    }

                    if (configData.has("data")) {
                        ret.data = configData.optString("data");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return ret;
        }
    }

    public static String getAppWallDir(Context context) {
        // The path ends with a separator, e.g. "<filesDir>/appWall/", so callers can append a file
        // name directly.
        return context.getFilesDir() + File.separator + "appWall" + File.separator;
    }

}
