/*
 * Keeps one process-wide copy of the current app-wall config and config version, backed by the
 * "common_data" shared preferences. getInstance creates the instance on first use and fills it
 * from the stored preferences. saveConfig merges a server response into the stored config,
 * reparses it and writes the JSON back under "appFamily", with the version under "ver_incrConfig".
 * loadConfig and saveConfigVersion read and write those same two keys.
 */
package com.open.appwall.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置信息
 */
public class AppWallConfigManager {
    private static AppWallConfigManager instance;
    private AppWallConfig appWallConfig;
    private String configVersion;

    private AppWallConfigManager() {
    }

    /**
     * The context is used only on the first call, to load stored values; later calls ignore it.
     */
    public static AppWallConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppWallConfigManager();
            instance.loadConfig(context);
        }
        return instance;
    }

    /**
     * Null when nothing was stored or the stored JSON could not be parsed.
     */
    public AppWallConfig getAppWallConfig() {
        return this.appWallConfig;
    }

    /**
     * "0" after loading when no version was ever saved.
     */
    public String getConfigVersion() {
        return this.configVersion;
    }

    /**
     * Returns a bit mask where 0x200 means an "appFamily" entry was applied. Example:
     * {"ver":"5","data":[{"configName":"appFamily","configData":{"switch":1}}]} with no config in
     * memory stores that entry, sets the version to "5" and returns 0x200.
     */
    public int saveConfig(Context context, JSONObject response) {
        int ret = 0;

        try {
            // Empty when absent, which skips the version update below.
            String ver = response.optString("ver", "");

            String appFamily = "";

            JSONArray array = response.optJSONArray("data");
            if (array != null) {
                int size = array.length();
                if (size > 0) {
                    // Every entry named "appFamily" (any case) is processed in turn, so with
                    // duplicates the last one's JSON is what gets stored.
                    for (int i = 0; i < size; i++) {
                        // Throws when an element is not an object; the outer catch then skips the
                        // rest of the loop and both preference writes, but earlier changes to ret
                        // and appWallConfig remain.
                        JSONObject obj = array.getJSONObject(i);
                        String name = obj.optString("configName");
                        if ("appFamily".equalsIgnoreCase(name)) {
                            // Merging happens only when a config is already in memory; otherwise
                            // the incoming entry replaces the stored one wholesale.
                            if (this.appWallConfig != null) {
                                try {
                                    SharedPreferences shared = context.getSharedPreferences("common_data",
                                            Context.MODE_PRIVATE);
                                    // An empty or invalid stored string makes the constructor
                                    // throw; the catch leaves obj as the incoming entry, so it is
                                    // saved unmerged.
                                    JSONObject old_data = new JSONObject(shared.getString("appFamily", ""));
                                    JSONObject old_data_config = old_data.optJSONObject("configData");

                                    // Only fields present in the new configData overwrite old
                                    // ones, e.g. old {switch:1, data:"a"} plus new {switch:0}
                                    // becomes {switch:0, data:"a"}.
                                    if (old_data_config != null) {
                                        JSONObject configData = obj.optJSONObject("configData");
                                        if (configData != null) {
                                            if (configData.has("switch")) {
                                                old_data_config.put("switch", configData.optInt("switch"));
                                            }

                                            if (configData.has("zip")) {
                                                old_data_config.put("zip", configData.opt("zip"));
                                            }

                                            if (configData.has("data")) {
                                                old_data_config.put("data", configData.opt("data"));
                                            }
                                        }

                                        // The stored object, now merged, replaces the incoming
                                        // entry, so the incoming top-level keys outside configData
                                        // are not kept.
                                        obj = old_data;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            appFamily = obj.toString();
                            // The in-memory config changes at once, before the preferences are
                            // written after the loop.
                            this.appWallConfig = AppWallConfig.ConfigParser.parse(obj);

                            ret |= 0x200;
                        }
                    }
                }
            }

            // apply() writes in the background, so the stored value may lag briefly behind
            // appWallConfig.
            if (!TextUtils.isEmpty(appFamily)) {
                SharedPreferences shared = context.getSharedPreferences("common_data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.putString("appFamily", appFamily);
                editor.apply();
            }

            // The version is saved whether or not any appFamily entry was found.
            if (!TextUtils.isEmpty(ver)) {
                SharedPreferences shared = context.getSharedPreferences("common_data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.putString("ver_incrConfig", ver);
                editor.apply();

                this.configVersion = ver;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Leaves appWallConfig unchanged when nothing is stored or parsing fails, but always resets
     * configVersion from the preferences.
     */
    public void loadConfig(Context context) {
        SharedPreferences shared = context.getSharedPreferences("common_data", Context.MODE_PRIVATE);
        String appFamily = shared.getString("appFamily", "");

        if (!TextUtils.isEmpty(appFamily)) {
            try {
                this.appWallConfig = AppWallConfig.ConfigParser.parse(new JSONObject(appFamily));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.configVersion = shared.getString("ver_incrConfig", "0");
    }

    /**
     * A null or empty version is ignored; otherwise it writes the same key that saveConfig uses.
     */
    public void saveConfigVersion(Context context, String ver) {
        if (!TextUtils.isEmpty(ver)) {
            SharedPreferences shared = context.getSharedPreferences("common_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("ver_incrConfig", ver);
            editor.apply();

            this.configVersion = ver;
        }
    }

}
