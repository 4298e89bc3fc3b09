/*
 * Loads native ads through the com.adincube.sdk library and reports to a LoadListener with the
 * byte code 4, dispatching on the ad type on the caller's thread. The native path passes an
 * anonymous listener subclass to the SDK. Its overrides wrap the first ad of a returned list,
 * forward onClick for a single ad to the wrapped entity's PlatformListener, or report a message as
 * a failure. For ad type 3 the loader sends no request and reports success before returning.
 */
package com.alnedex.ads.loader;

import android.content.Context;

import com.adincube.sdk.d_2;
import com.adincube.sdk.e_2;
import com.alnedex.ads.callback.PlatformListener;
import com.alnedex.ads.loader.AdLoader.LoadListener;
import com.alnedex.ads.model.entity.AdPlatform;
import com.alnedex.ads.model.entity.nativead.AdincubeAdEntity;
import com.alnedex.ads.util.AdLog;

import java.util.List;

public class MozoLoader {

    public void loadAd(final Context context, boolean useCache, final AdPlatform adPlatform, final LoadListener loadListener){
        AdLog.debug("mozo loadAd new  ..");
        // 1: native ad, 3: interstitial ad
        switch (adPlatform.getAdType()) {
            case 1:
                loadNativeAd(context, adPlatform, loadListener);
                break;
            // Type 3 sends no request: onStart and onLoaded both fire before loadAd returns. Types
            // other than 1 and 3 get no callback.
            case 3:
                loadPlaceholder(context, adPlatform, loadListener);
                break;
        }
    }

    public void loadNativeAd(Context context, final AdPlatform adPlatform, final LoadListener loadListener){
        // The overrides below are told apart by parameter type: a list of ads, a single ad, or a
        // message string.
        com.adincube.sdk.a_2.b_2.a(context, new d_2() {
            private AdincubeAdEntity nativeAdData;

            @Override
            public void a(List<e_2> nativeAds) {
                // Only the first ad is used. An empty list is a failure, so the next platform is
                // tried.
                if (nativeAds.size() > 0) {
                    // The entity keeps the first ad, and the single-ad override below reads its
                    // listener.
                    nativeAdData = new AdincubeAdEntity(nativeAds.get(0), adPlatform);
                    loadListener.onLoaded(adPlatform.getSlotId(), nativeAdData);
                } else {
                    loadListener.onFail((byte) 4, "no ad");
                }
            }

            @Override
            public void a(e_2 nativeAd) {
                // After the base call, the event is reported as onClick through the entity built
                // from the first list element.
                super.a(nativeAd);
                PlatformListener listener = nativeAdData.getPlatformListener();
                if (listener != null){
                    listener.onClick((byte) 4);
                }
            }

            @Override
            public void a(String message) {
                super.a(message);
                // The message is passed on unchanged as the failure reason, tagged with code 4.
                loadListener.onFail((byte) 4, message);
            }


        });
        loadListener.onStart((byte) 4);
    }

    public void loadPlaceholder(Context context, final AdPlatform adPlatform, final LoadListener loadListener){
        // Both callbacks run synchronously, so the caller gets onStart and then onLoaded before
        // loadPlaceholder returns.
        loadListener.onStart((byte) 4);
        loadListener.onLoaded(adPlatform.getSlotId(),
                // hands back an entity that wraps no real ad
                new com.alnedex.ads.model.entity.adapter.AdincubeInterstitialEntity(new Object(), adPlatform));
    }

}
