/*
 * Lazy singleton that supplies the twelve zodiac signs, the user's chosen sign and horoscope
 * texts. Horoscopes live in an in-memory map keyed by sign id and fortune type. The map is filled
 * from HoroscopeCache the first time a lookup finds it empty. requestHoroscope fetches into it for
 * a caller, and updateHoroscope refreshes it silently and writes the whole map back to disk. A
 * cached entry is valid only while isTimeOut accepts its cache time, and the chosen sign id is
 * kept in AppPrefs rather than here.
 */
package com.alnedex.constellation.manager;

import android.content.Context;

import com.alnedex.constellation.R;
import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.prefs.HoroscopeCache;
import com.alnedex.constellation.util.DateFormatter;
import com.alnedex.constellation.util.Logger;
import com.alnedex.constellation.model.ICallback;
import com.alnedex.constellation.model.IHoroscopeModel;
import com.alnedex.constellation.model.entity.Constellation;
import com.alnedex.constellation.model.entity.Horoscope;
import com.alnedex.constellation.model.remote.HoroscopeRemoteModel;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class HoroscopeManager {

    private static HoroscopeManager instance;

    /**
     * Keys come from buildCacheKey; entries reach disk only through saveCacheToDisk.
     */
    private HashMap<String, Horoscope> horoscopeCache = new HashMap<>();

    /**
     * TreeMap keeps the signs ordered by id 1 to 12 when callers iterate.
     */
    private Map<Integer, Constellation> constellations = new TreeMap<>();

    private HoroscopeManager() {

    }

    /**
     * Double-checked creation, so only the first caller to take the class lock builds the
     * instance.
     */
    public static HoroscopeManager getInstance() {
        if (null == instance) {
            synchronized (HoroscopeManager.class) {
                if (null == instance) {
                    instance = new HoroscopeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Filled on first access; the map returned is this object's own map, not a copy.
     */
    public Map<Integer, Constellation> getConstellations() {
        if (constellations.size() == 0) {
            initConstellations();
        }
        return constellations;
    }

    private void initConstellations() {
        // Ids 1 to 12 run from Aries to Pisces and are the keys used by getConstellation and the
        // horoscope cache; each entry pairs name and icon resources with a date-range label.
        Constellation aries = new Constellation(1, R.string.aries, R.drawable.ic_aries, "(3.21-4.19)");
        constellations.put(1, aries);
        Constellation taurus = new Constellation(2, R.string.taurus, R.drawable.ic_tauro, "(4.20-5.20)");
        constellations.put(2, taurus);
        Constellation gemini = new Constellation(3, R.string.gemini, R.drawable.ic_gemini, "(5.21-6.20)");
        constellations.put(3, gemini);
        Constellation cancer = new Constellation(4, R.string.cancer, R.drawable.ic_cancer, "(6.21-7.22)");
        constellations.put(4, cancer);
        Constellation leo = new Constellation(5, R.string.leo, R.drawable.ic_leo, "(7.23-8.22)");
        constellations.put(5, leo);
        Constellation virgo = new Constellation(6, R.string.virgo, R.drawable.ic_virgo, "(8.23-9.22)");
        constellations.put(6, virgo);
        Constellation libra = new Constellation(7, R.string.libra, R.drawable.ic_libra, "(9.23-10.22)");
        constellations.put(7, libra);
        Constellation scorpio = new Constellation(8, R.string.scorpio, R.drawable.ic_scorpio, "(10.23-11.21)");
        constellations.put(8, scorpio);
        Constellation sagittarius = new Constellation(9, R.string.sagittarius, R.drawable.ic_sagitario, "(11.22-12.21)");
        constellations.put(9, sagittarius);
        Constellation capricornus = new Constellation(10, R.string.capricornus, R.drawable.ic_capricornus, "(12.22-1.19)");
        constellations.put(10, capricornus);
        Constellation aquarius = new Constellation(11, R.string.aquarius, R.drawable.ic_acuario, "(1.20-2.18)");
        constellations.put(11, aquarius);
        Constellation pisces = new Constellation(12, R.string.pisces, R.drawable.ic_piscis, "(2.19-3.20)");
        constellations.put(12, pisces);
    }

    public Constellation getConstellation(int id) {
        if (constellations.size() == 0) {
            initConstellations();
        }
        return constellations.get(id);
    }

    /**
     * Maps fortune types 1 to 4 to title strings; any other value falls back to the today title.
     */
    public int getTypeTitleRes(int type) {
        int res;
        switch (type) {
            case 1:
                res = R.string.today_horoscope;
                break;
            case 2:
                res = R.string.tomorrow_horoscope;
                break;
            case 3:
                res = R.string.week;
                break;
            case 4:
                res = R.string.month;
                break;
            default:
                res = R.string.today_horoscope;
                break;
        }
        return res;
    }



    public void setChosenConstellation(int id) {
        AppPrefs.getInstance().setConstellationId(id);
    }

    public int getChosenConstellation() {
        return AppPrefs.getInstance().getConstellationId();
    }

    /**
     * -1 is AppPrefs' default for the stored id, so it means no sign has been chosen yet.
     */
    public boolean hasChosenConstellation() {
        return AppPrefs.getInstance().getConstellationId() != -1;
    }

    /**
     * Disk is read only while the memory map is empty, so after the first load, lookups use memory
     * alone.
     */
    public Horoscope getCachedHoroscope(int id, int type) {
        if (horoscopeCache.size() == 0) {
            loadCacheFromDisk();
        }
        String key = buildCacheKey(id, type);
        Horoscope horoscope = horoscopeCache.get(key);
        Logger.print("zst_cm", "isCached : " + horoscope);
        return horoscope;
    }

    /**
     * A missing entry and a timed-out one both come back as null.
     */
    public Horoscope getValidHoroscope(int id, int type) {
        Horoscope horoscope = getCachedHoroscope(id, type);
        if (horoscope == null || isTimeOut(horoscope.getCacheTime())) {
            horoscope = null;
        }
        return horoscope;
    }

    /**
     * Logs the formatted fetch time, then returns DateFormatter.isExpired for the current time
     * against that time.
     */
    public boolean isTimeOut(long lastFetchTime) {
        boolean timeOut = DateFormatter.isExpired(System.currentTimeMillis(), lastFetchTime);
        Logger.print("zst_cm", "isTimeOut : " + DateFormatter.format(lastFetchTime));
        return timeOut;
    }


    /**
     * Each call builds a new HoroscopeRemoteModel; the result goes to memory only, and saving to
     * disk is left to saveCacheToDisk.
     */
    public void requestHoroscope(Context ctx, final int id, final int type, final ICallback<Horoscope> callback) {
        Logger.print("zst_cm", "requestHoroscope : " + " & id:" + id + " & type: " + type);
        IHoroscopeModel horoscopeModel = new HoroscopeRemoteModel();
        horoscopeModel.getHoroscope(ctx, id, type, new ICallback() {
            @Override
            public void onSuccess(Object result) {
                handleHoroscope((Horoscope) result);
            }

            @Override
            public void onError(String result) {
                callback.onError(result);
            }

            public void handleHoroscope(Horoscope result) {
                // The response is stamped with the requested id and type, so the cached object
                // matches its key.
                result.setId(id);
                result.setFortuneType(type);
                final String key = buildCacheKey(id, type);
                // Only newest data gets the current time as cache time; other results keep the
                // cache time they arrived with.
                if (result.isNewest()) {
                    result.setCacheTime(System.currentTimeMillis());
                }
                // Stored even when not newest, replacing any earlier entry for this key.
                horoscopeCache.put(key, result);
                Logger.print("zst_cm", "requestHoroscope onSuccess: " + " & id:" + horoscopeCache.get(key).getId() + " & type: " + horoscopeCache.get(key).getFortuneType());
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Merges with putAll, so stored entries overwrite in-memory entries with the same key; a null
     * load means nothing was stored and leaves the map as it is.
     */
    public void loadCacheFromDisk() {
        HashMap<String, Horoscope> cache = HoroscopeCache.getInstance().loadHoroscopes();
        if (cache != null) {
            horoscopeCache.putAll(cache);
        }
    }

    /**
     * Background refresh with no caller callback: errors are dropped, and only newest data
     * replaces the memory entry and triggers a full save to disk.
     */
    public void updateHoroscope(Context ctx, final int id, final int type) {
        Logger.print("zst_cm", "updateHoroscope : " + " & id:" + id + " & type: " + type);
        IHoroscopeModel horoscopeModel = new HoroscopeRemoteModel();
        horoscopeModel.getHoroscope(ctx, id, type, new ICallback() {
            @Override
            public void onSuccess(Object result) {
                handleHoroscope((Horoscope) result);
            }

            @Override
            public void onError(String result) {

            }

            public void handleHoroscope(Horoscope result) {
                if (result.isNewest()) { // 是最新的
                    result.setId(id);
                    result.setFortuneType(type);
                    final String key = buildCacheKey(id, type);
                    result.setCacheTime(System.currentTimeMillis());
                    horoscopeCache.put(key, result);
                    saveCacheToDisk();
                }
            }
        });
    }

    /**
     * Skips an empty map, so an empty memory cache never overwrites what is on disk.
     */
    public void saveCacheToDisk() {
        if (horoscopeCache.size() > 0) {
            HoroscopeCache.getInstance().saveHoroscopes(horoscopeCache);
        }
    }

    /**
     * Joins id and type as text, e.g. id 5 with type 1 gives "51" and id 12 with type 3 gives
     * "123".
     */
    private String buildCacheKey(int id, int type) {
        return id + "" + type;
    }


}
