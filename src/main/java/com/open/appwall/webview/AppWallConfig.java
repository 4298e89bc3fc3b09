package com.open.appwall.webview;

import android.content.Context;

import java.io.File;

import org.json.JSONObject;

/**
 * 配置信息
 */
public class AppWallConfig {
    public int switchState;
    public ZipModule zipModule;
    public String data;

    public static class ZipModule {
        public String style;
        public String fileName;
        public String md5;
        public String url;
    }

    public static final class ConfigParser {
        public static AppWallConfig parse(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }

            AppWallConfig ret = new AppWallConfig();

            try {
                JSONObject mJSONObject = jsonObject.optJSONObject("configData");
                if (mJSONObject != null) {
                    if (mJSONObject.has("switch")) {
                        ret.switchState = mJSONObject.optInt("switch", 0);
                    }

                    if (mJSONObject.has("zip")) {
                        JSONObject obj = mJSONObject.optJSONObject("zip");
                        if (obj != null) {
                            ZipModule mAppWallModule = new ZipModule();
                            mAppWallModule.style = obj.optString("style");
                            mAppWallModule.fileName = obj.optString("fileName");
                            mAppWallModule.md5 = obj.optString("md5");
                            mAppWallModule.url = obj.optString("url");

                            ret.zipModule = mAppWallModule;
                        }
                    }

                    if (mJSONObject.has("data")) {
                        ret.data = mJSONObject.optString("data");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return ret;
        }
    }

    public static String getAppWallDir(Context mContext) {
        return mContext.getFilesDir() + File.separator + "appWall" + File.separator;
    }

}
