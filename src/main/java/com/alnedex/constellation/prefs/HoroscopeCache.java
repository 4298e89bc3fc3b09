/*
 * Persists the whole horoscope map as one Gson JSON string in its own preference file, separate
 * from AppPrefs; HoroscopeManager saves and loads through it. Like AppPrefs, the single instance
 * opens its file only if AppInfo.context is set at first use.
 */
package com.alnedex.constellation.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnedex.constellation.AppInfo;
import com.alnedex.constellation.model.entity.Horoscope;

import java.util.HashMap;

public class HoroscopeCache {

    private static String prefsName = "xing_zuo_horoscope";

    private PrefsHelper prefs;

    public static HoroscopeCache getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final HoroscopeCache instance = new HoroscopeCache();
    }

    private HoroscopeCache() {
        Context ctx = AppInfo.context;
        if (ctx != null) {
            this.prefs = new PrefsHelper(ctx, prefsName);
        }
    }

    private static String HOROSCOPE_1015 = "horoscope_cache_1015";

    /**
     * Replaces the stored map as a whole; entries absent from the argument are dropped from disk.
     */
    public void saveHoroscopes(HashMap<String, Horoscope> horoscopeCache) {
        prefs.writeString(HOROSCOPE_1015, new Gson().toJson(horoscopeCache));
    }

    public HashMap<String, Horoscope> loadHoroscopes() {
        String json = prefs.readString(HOROSCOPE_1015, "");
        // The TypeToken keeps the generic type so values come back as Horoscope objects; null
        // means nothing has been stored yet.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, new TypeToken<HashMap<String, Horoscope>>() {
        }.getType());
    }


}
