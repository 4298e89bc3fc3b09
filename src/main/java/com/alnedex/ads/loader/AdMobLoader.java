/*
 * Loads AdMob native or interstitial ads for one configured slot and reports progress to a
 * LoadListener, tagging every callback with the byte code 2. loadAd posts the work to the main
 * looper, so it returns before any request is made, and then picks the native or interstitial path
 * from the platform's ad type. Each path calls onStart, sends the request, and later calls
 * onLoaded with a wrapping entity or onFail with the SDK error code. After a load, open, leave and
 * close events from the SDK go to whatever PlatformListener the wrapping entity holds when the
 * event fires.
 */
package com.alnedex.ads.loader;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.alnedex.ads.callback.PlatformListener;
import com.alnedex.ads.loader.AdLoader.LoadListener;
import com.alnedex.ads.model.entity.AdPlatform;
import com.alnedex.ads.model.entity.adapter.AdMobAdEntity;
import com.alnedex.ads.model.entity.nativead.AppInstallAdEntity;
import com.alnedex.ads.model.entity.nativead.ContentAdEntity;
import com.alnedex.ads.util.AdLog;

public class AdMobLoader{
    /**
     * Wrapper of the latest native app-install ad. It and contentAd are shared by every native
     * load on this instance, and after any load callback in this class at most one of the two is
     * non-null.
     */
    AppInstallAdEntity appInstallAd = null;
    ContentAdEntity contentAd = null;

    public void loadAd(final Context context, boolean useCache, final AdPlatform adPlatform, final LoadListener loadListener){
        AdLog.debug("admob loadAd new  ..");
        final Handler handler = new Handler(context.getMainLooper());
        // Posting to a Handler on the main looper makes the SDK calls run on the main thread even
        // when loadAd is called from a worker thread. Ad types other than 1 and 3 match no case,
        // so nothing runs and loadListener gets no callback.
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

    /**
     * Builds one AdLoader that accepts either app-install or content native ads for the slot.
     * Whichever kind the SDK returns replaces the stored entity and is passed to onLoaded, while
     * lifecycle events go through the AdListener below.
     */
    public void loadNativeAd(Context context, final AdPlatform adPlatform, final LoadListener loadListener){
        AdLoader.Builder builder = new AdLoader.Builder(context, adPlatform.getSlotId());

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                AdLog.debug("onAppInstallAdLoaded success  ..");
                // Stored on the loader rather than locally so getPlatformListener can route later
                // open, close and leave events to this entity.
                AdMobLoader.this.appInstallAd = new AppInstallAdEntity(appInstallAd, adPlatform);
                // Clearing contentAd matters because getPlatformListener checks contentAd first
                // and would otherwise keep routing events to an older content ad.
                AdMobLoader.this.contentAd = null;
                loadListener.onLoaded(adPlatform.getSlotId(), AdMobLoader.this.appInstallAd);
            }
        }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                AdLog.debug("onContentAdLoaded success  ..");
                AdMobLoader.this.contentAd = new ContentAdEntity(contentAd, adPlatform);
                AdMobLoader.this.appInstallAd = null;
                loadListener.onLoaded(adPlatform.getSlotId(), AdMobLoader.this.contentAd);
            }
        }).withAdListener(new AdListener() {
            // Each load clears the other field, so on a reused loader the events go to the entity
            // of the latest load.
            public PlatformListener getPlatformListener(){
                // Re-read on every event, so a listener attached to the entity after loading is
                // still picked up. Returns null when no native ad has loaded yet or the entity has
                // no listener.
                PlatformListener listener = null;
                if (contentAd != null){
                    listener = contentAd.getPlatformListener();
                } else if (appInstallAd != null){
                    listener = appInstallAd.getPlatformListener();
                }
                return listener;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the opened ad is reported as onFinish. With no loaded entity the event
                // is dropped.
                if (getPlatformListener() != null){
                    getPlatformListener().onFinish((byte) 2);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Failures go to loadListener, not to the entity's listener; errorCode 3, for
                // example, becomes the message "error code: 3".
                loadListener.onFail((byte) 2, "error code: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (getPlatformListener() != null){
                    // Leaving the app and opening the ad both report onClick, so one tap that
                    // opens a page outside the app can reach onClick twice.
                    getPlatformListener().onClick((byte) 2);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (getPlatformListener() != null){
                    getPlatformListener().onClick((byte) 2);
                }
            }

            @Override
            public void onAdLoaded() {
                // Native success is reported from the per-kind callbacks above, so this override
                // only defers to the base class.
                super.onAdLoaded();
            }
        });

        // onStart is reported before the request is sent, so the listener sees it before any
        // onLoaded or onFail.
        loadListener.onStart((byte) 2);
        builder.withNativeAdOptions(new NativeAdOptions.Builder().a(true).build());

        // A new AdLoader and AdRequest are built for each call, and the builder's listeners are
        // bound to this call's adPlatform and loadListener.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Creates a new InterstitialAd for each call. Its listener keeps the wrapping entity in its
     * own field, so each load has its own entity, and open, leave or close events that come before
     * onAdLoaded find it null and are dropped.
     */
    public void loadInterstitialAd(Context context, final AdPlatform adPlatform, final LoadListener loadListener){
        InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adPlatform.getSlotId());
        interstitial.setAdListener(new AdListener(){
            private AdMobAdEntity interstitialAd;
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (interstitialAd != null && interstitialAd.getPlatformListener() != null){
                    interstitialAd.getPlatformListener().onFinish((byte) 2);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                loadListener.onFail((byte) 2, "error code: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (interstitialAd != null && interstitialAd.getPlatformListener() != null){
                    interstitialAd.getPlatformListener().onClick((byte) 2);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (interstitialAd != null && interstitialAd.getPlatformListener() != null){
                    interstitialAd.getPlatformListener().onClick((byte) 2);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The entity wraps the same InterstitialAd instance that just loaded, together
                // with adPlatform.
                interstitialAd = new AdMobAdEntity(interstitial, adPlatform);
                loadListener.onLoaded(adPlatform.getSlotId(), interstitialAd);
            }

        });

        // As in the native path, onStart comes before the request.
        loadListener.onStart((byte) 2);

        interstitial.loadAd(new AdRequest.Builder().build());
    }

}
