/*
 * Keeps a process-wide cache of loaded ads per tag id, fills it through AdManager and hands ads
 * out one at a time. preloadAd stores each loaded ad in adCache and posts an AdAction on the
 * EventBus so listeners know a tag has an ad. takeAd pops the newest ad and may start another
 * preload. preloadState links the two, because a refill from takeAd only starts after some preload
 * has finished, successfully or not. isAdNeeded applies per-tag show rules from the ad config and
 * saved preferences.
 */
package com.alnedex.constellation.module.ad;

import com.bumptech.glide.Glide;
import com.alnedex.ads.AdManager;
import com.alnedex.ads.adconfig.AdConfigManager;
import com.alnedex.ads.callback.LoadCallback;
import com.alnedex.ads.model.entity.AdData;
import com.alnedex.ads.model.entity.config.AdConfigInfo;
import com.alnedex.ads.model.entity.config.AdPosition;
import com.alnedex.ads.util.AdLog;
import com.alnedex.constellation.AppInfo;
import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.model.entity.event.AdAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告缓存
 */

public class AdCache {

    /**
     * Created lazily by getInstance; the second null check inside the lock keeps two threads from
     * each creating an instance.
     */
    private static AdCache instance;
    // 1: 加载中, 2: 加载结束
    private byte preloadState;

    private AdCache() {

    }

    public static AdCache getInstance() {
        if (instance == null) {
            synchronized (AdCache.class) {
                if (instance == null) {
                    instance = new AdCache();
                }
            }
        }
        return instance;
    }

    /**
     * Each list holds either a prebuilt ViewGroup (platform adType == 1) or a raw AdData, so takers
     * must check the type.
     */
    Map<Integer, List> adCache = new HashMap<>();


    public void preloadDefault() {
        preloadAd(8);
    }

    public Object takeAd(int tagId, boolean needUpdate) {
        Object ad = pollCachedAd(tagId);

        // adCache.size() counts tag keys, not ads, so while fewer than 3 tags have entries a
        // refill is requested even when an ad was found. Example: with preloadState 2, needUpdate
        // true and tag 8 empty, preloadAd(8) runs and null is returned now.
        if (ad == null || adCache.size() < 3) {
            // preloadState starts at 0, so no refill happens until a first preload has ended, and
            // none is started while one is in flight (state 1).
            if (preloadState == 2 && needUpdate) {
                AdLog.debug("loadAd tagId: " + tagId + "  & cache size: " + adCache.size());
                preloadAd(tagId);
            }
        }
        return ad;
    }

    public boolean hasCachedAd(int tagId) {

        boolean hasCache = false;
        if (adCache.size() > 0) {
            List ads = adCache.get(tagId);
            if (ads != null && ads.size() > 0) {
                hasCache = true;
            }
        }
        return hasCache;

    }

    public void preloadAd(final int tagId) {
        preloadState = 1;
        AdLog.debug("preloadAd：" + tagId);

        AdManager.createRequest().setTagId(tagId).load(AppInfo.context, new LoadCallback() {
            @Override
            public void onStart(byte adPlatform) {

            }

            @Override
            public void onLoaded(AdData adData) {
                preloadState = 2;
                // Loads the image into Glide's cache so a later display can use it.
                Glide.with(AppInfo.context).load(adData.getImageUrl()).preload();

                List ads = adCache.get(tagId);
                if (ads == null) {
                    ads = new ArrayList();
                    adCache.put(tagId, ads);
                }
                // An ad without a platform is dropped, but the load event is still posted below.
                if (adData.getAdPlatform() != null) {

                    if (adData.getAdPlatform().getAdType() == 1) {
                        ads.add(AdViewBuilder.createAdView(tagId, adData));
                    } else {
                        ads.add(adData);
                    }
                }

                EventBus.getDefault().post(new AdAction(tagId, AdAction.C_LOADED));
            }

            @Override
            public void onFail(byte adPlatform, String errorMessage) {
                preloadState = 2;
            }
        });
    }


    private Object pollCachedAd(int tagId) {

        Object obj = null;
        if (adCache.size() > 0) {
            List ads = adCache.get(tagId);
            if (ads != null && ads.size() > 0) {
                // Removes the last entry, so ads leave in reverse order of loading, newest first.
                obj = ads.remove(ads.size() - 1);
            }
        }
        return obj;
    }


    public boolean isAdNeeded(int tagId) {
        boolean show = false;

        AdConfigManager adConfigManager = AdManager.getInstance().getConfigManager();
        if (adConfigManager == null) {
            return show;
        }

        boolean hasProviders = adConfigManager.hasProviders(String.valueOf(tagId));
        if (!hasProviders) {
            return show;
        }
        AdConfigInfo adConfigInfo = adConfigManager.getConfig();
        AdPosition adPosition = adConfigInfo.getAdPositionList().get(String.valueOf(tagId));

        // Only tag 12 has a rule; every other tag returns false even when it has providers.
        switch (tagId) {
            case 12:
                // 点击次数达到偏移量，且从未展示或距上次展示已超过频率间隔
                int offset = adPosition.getOffset();
                int fullScreenFreq = adPosition.getFreq();
                long showedTimeInterval = AppPrefs.getInstance().getFullScreenAdIntervalTime();
                // Example: with offset 3, freq 30, a click count of 3 and an interval of -1 the
                // result is true; with an interval of 10 it is false.
                if (AppPrefs.getInstance().getConstellationMenuClickCount() >= offset && (showedTimeInterval == -1 || showedTimeInterval >=
                        fullScreenFreq)) {
                    show = true;
                }
                break;
            default:
                break;
        }

        return show;
    }

    public AdConfigManager getConfigManager() {

        return AdManager.getInstance().getConfigManager();
    }

    public void clearCache() {
        adCache.clear();
    }
}
