/*
 * Loads Facebook Audience Network native or interstitial ads for a slot and reports to a
 * LoadListener, tagging every callback with the byte code 1. loadAd posts the work to the main
 * looper and dispatches on the platform's ad type; other types produce no callback. Each path
 * creates the SDK ad object and attaches a listener that builds the wrapping entity when the ad
 * loads, then forwards clicks, impressions and dismissals to that entity's PlatformListener.
 * Unlike the Google loaders, nothing is stored on the loader itself, because each load's entity
 * lives in its own listener.
 */
package com.alnedex.ads.loader;

import android.content.Context;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.alnedex.ads.callback.PlatformListener;
import com.alnedex.ads.loader.AdLoader.LoadListener;
import com.alnedex.ads.model.entity.AdPlatform;
import com.alnedex.ads.model.entity.adapter.FacebookInterstitialEntity;
import com.alnedex.ads.model.entity.nativead.FacebookAdEntity;
import com.alnedex.ads.util.AdLog;

public class FacebookLoader{

    public void loadAd(final Context context, boolean useCache, final AdPlatform adPlatform, final LoadListener loadListener){
        AdLog.debug("fb loadAd new  ..");

        final Handler handler = new Handler(context.getMainLooper());
        // Running on the main looper means loadAd returns before any SDK object is created.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 1: native ad, 3: interstitial ad
                switch (adPlatform.getAdType()) {
                    case 1:
                        loadNativeAd(context, adPlatform, loadListener);
                        break;
                    case 3:
                        loadInterstitialAd(context, adPlatform, loadListener);
                        break;
                }
            }
        });
    }

    public void loadNativeAd(Context context, final AdPlatform adPlatform, final LoadListener loadListener){
        final NativeAd nativeAd = new NativeAd(context, adPlatform.getSlotId());
        nativeAd.setAdListener(new AdListener(){
            private FacebookAdEntity nativeAdData;
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native failures go straight to loadListener with code 1 and a value read from
                // the AdError.
                loadListener.onFail((byte) 1, adError.b());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The entity is built from the Ad handed to this callback, cast to NativeAd.
                nativeAdData = new FacebookAdEntity((NativeAd)ad, adPlatform);
                loadListener.onLoaded(adPlatform.getSlotId(), nativeAdData);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // nativeAdData is set only in onAdLoaded. Click and impression handlers read its
                // listener when the event fires, so a listener attached after loading is used.
                PlatformListener listener = nativeAdData.getPlatformListener();
                if (listener != null){
                    listener.onClick((byte) 1);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                PlatformListener listener = nativeAdData.getPlatformListener();
                if (listener != null){
                    // Each impression the SDK logs is reported as onShow.
                    listener.onShow((byte) 1);
                }
            }
        });
        nativeAd.b();
        loadListener.onStart((byte) 1);
    }


    public void loadInterstitialAd(Context context, final AdPlatform adPlatform, final LoadListener loadListener){
        // Declared final because the anonymous listener wraps this same object in onAdLoaded.
        final InterstitialAd interstitialAd = new InterstitialAd(context, adPlatform.getSlotId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            private FacebookInterstitialEntity interstitialAdData;

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                AdLog.debug("Interstitial Ad displayed!");
                // Both this handler and onLoggingImpression call onShow with code 1, so one
                // display can reach the platform listener's onShow twice.
                if (interstitialAdData != null && interstitialAdData.getPlatformListener() != null){
                    interstitialAdData.getPlatformListener().onShow((byte) 1);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AdLog.debug("Interstitial Ad dismissed!");
                if (interstitialAdData != null && interstitialAdData.getPlatformListener() != null){
                    // Dismissal is reported as onFinish, the same event the Google loaders send on
                    // close.
                    interstitialAdData.getPlatformListener().onFinish((byte) 1);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdLog.debug("Error: " + adError.b());
                // Unlike the native path, every loadListener call on the interstitial path is
                // null-checked, so a null loadListener is tolerated here.
                if (loadListener != null) {
                    loadListener.onFail((byte) 1, adError.b());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdLog.debug("Show the ad when it's done loading.");
                // The entity wraps the InterstitialAd created above rather than the Ad argument.
                interstitialAdData = new FacebookInterstitialEntity(interstitialAd, adPlatform);
                if (loadListener != null) {
                    loadListener.onLoaded(adPlatform.getSlotId(), interstitialAdData);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdLog.debug("Interstitial Ad clicked!");
                // Reads the entity set in onAdLoaded and forwards the click only if a listener is
                // attached.
                PlatformListener listener = interstitialAdData.getPlatformListener();
                if (listener != null){
                    listener.onClick((byte) 1);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                AdLog.debug("Impression logged!");
                PlatformListener listener = interstitialAdData.getPlatformListener();
                if (listener != null){
                    listener.onShow((byte) 1);
                }
            }
        });
        // Guarded like the other loadListener calls on this path.
        if (loadListener != null){
            loadListener.onStart((byte) 1);
        }
        interstitialAd.a();
    }
}
