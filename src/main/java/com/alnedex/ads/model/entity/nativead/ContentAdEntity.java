/*
 * Adapts a Google Mobile Ads content native ad to AdData. The constructor copies the sanitized
 * title and description, the icon URL, the first image URL and the call-to-action, using empty
 * strings where an icon or image is missing. bindView wraps the caller's layout in a
 * NativeContentAdView and sets the ad on it.
 */
package com.alnedex.ads.model.entity.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.d;
import com.alnedex.ads.model.entity.AdData;
import com.alnedex.ads.model.entity.AdPlatform;
import com.alnedex.ads.util.AdLog;
import com.alnedex.ads.util.AdStringUtils;

public class ContentAdEntity extends AdData<d> {

    public ContentAdEntity(d ad, AdPlatform adPlatform) {
        super(ad, adPlatform);

        title = AdStringUtils.sanitize((String) ad.b());
        desc = AdStringUtils.sanitize((String) ad.d());

        AdLog.debug("adBody: " + ad.d());
        // Both the icon object and its URI are null-checked, and either one missing gives an empty
        // iconUrl.
        if (ad.e() != null && ad.e().b() != null) {
            iconUrl = ad.e().b().toString();
        } else {
            iconUrl = "";
        }
        // Only the first image is used; an empty list gives an empty imageUrl.
        if (ad.c().size() > 0) {
            imageUrl = ad.c().get(0).b().toString();
        } else {
            imageUrl = "";
        }
        AdLog.debug("cover_image: " + imageUrl);

        callToAction = (String) ad.f();
        bgWidth = adPlatform.bgWidth;
        bgHeight = adPlatform.bgHeight;
        loadTime = System.currentTimeMillis();

    }

    @Override
    public View bindView(ViewGroup container) {
        NativeContentAdView adView = new NativeContentAdView(container.getContext());

        // The container becomes the child of a new ad view, so it must not already have a parent
        // or addView throws. The whole container is set as the call-to-action view, and the caller
        // must attach the returned ad view, not the container.
        adView.addView(container);
        adView.setCallToActionView(container);

        adView.setNativeAd(ad);

        return adView;
    }

    @Override
    public void setActivity(Activity activity) {}
}
