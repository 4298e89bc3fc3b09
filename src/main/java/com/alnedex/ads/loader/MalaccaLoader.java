/*
 * Loads native ads from the Malacca SDK for a slot and reports to a LoadListener with the byte
 * code 5. Unlike the AdMob, DoubleClick and Facebook loaders, it dispatches on the ad type on the
 * caller's thread, without a Handler. Native loads wrap the SDK ad in a MalaccaAdEntity and
 * forward clicks to its PlatformListener, while interstitial requests are rejected at once.
 */
package com.alnedex.ads.loader;

import android.content.Context;

import com.alnedex.ads.callback.PlatformListener;
import com.alnedex.ads.loader.AdLoader.LoadListener;
import com.alnedex.ads.model.entity.AdPlatform;
import com.alnedex.ads.model.entity.nativead.MalaccaAdEntity;
import com.alnedex.ads.util.AdLog;
import com.alnedex.malacca.ad.NativeAdImpl;
import com.alnedex.malacca.ad.NativeAdListener;

public class MalaccaLoader {

    public void loadAd(final Context context, boolean useCache, final AdPlatform adPlatform, final LoadListener loadListener){
        AdLog.debug("malacca loadAd new  ..");
        // 1: native ad, 3: interstitial ad
        switch (adPlatform.getAdType()) {
            case 1:
                loadNativeAd(context, adPlatform, loadListener);
                break;
            // Type 3 is answered at once with onStart and onFail, so the caller can move on
            // without waiting; other types get no callback.
            case 3:
                loadUnsupported(context, adPlatform, loadListener);
                break;
        }
    }

    public void loadNativeAd(Context context, final AdPlatform adPlatform, final LoadListener loadListener){
        final NativeAdImpl nativeAd = new NativeAdImpl(context, adPlatform.getSlotId());
        nativeAd.setAdListener(new NativeAdListener() {

            private MalaccaAdEntity nativeAdData;
            @Override
            public void onAdLoaded() {
                // Wraps the NativeAdImpl created above, which is why nativeAd is final.
                nativeAdData = new MalaccaAdEntity(nativeAd, adPlatform);
                loadListener.onLoaded(adPlatform.getSlotId(), nativeAdData);
            }

            @Override
            public void onAdError(String error) {
                AdLog.debug("onError:" + error);
                // The SDK's error string is passed on unchanged as the failure reason.
                loadListener.onFail((byte) 5, error);
            }

            @Override
            public void onAdClicked() {
                AdLog.debug("onAdClick");
                // Reads the listener from the entity built on load, so the click goes to whatever
                // listener is attached when it happens.
                PlatformListener adListener = nativeAdData.getPlatformListener();
                if (adListener != null){
                    adListener.onClick((byte) 5);
                }
            }
        });
        // Here onStart follows the loadAd call, the reverse of the order used in the AdMob,
        // DoubleClick and Facebook loaders.
        nativeAd.loadAd();
        loadListener.onStart((byte) 5);
    }

    public void loadUnsupported(Context context, final AdPlatform adPlatform, final LoadListener loadListener){
        loadListener.onStart((byte) 5);
        // The text "not support" is the only detail the listener gets for a rejected interstitial.
        loadListener.onFail((byte) 5, "not support");
    }

}
