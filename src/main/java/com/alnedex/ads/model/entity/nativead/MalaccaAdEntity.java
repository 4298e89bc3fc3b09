/*
 * Adapts a NativeAdImpl to AdData. The constructor reads the title, description, icon, image and
 * call-to-action through its getters and sets loadTime to the creation time. Binding goes to
 * NativeAdImpl.bindNativeAdView.
 */
package com.alnedex.ads.model.entity.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.ads.model.entity.AdData;
import com.alnedex.ads.model.entity.AdPlatform;
import com.alnedex.ads.util.AdLog;
import com.alnedex.malacca.ad.NativeAdImpl;

public class MalaccaAdEntity extends AdData<NativeAdImpl> {

    public MalaccaAdEntity(NativeAdImpl ad, AdPlatform adPlatform) {
        super(ad, adPlatform);

        title = ad.getAdTitle();
        desc = ad.getAdDesc();

        iconUrl = ad.getIconUrl();
        imageUrl = ad.getImageUrl();
        AdLog.debug("cover_image: " + imageUrl);
        callToAction = ad.getCallToAction();
        bgWidth = adPlatform.bgWidth;
        bgHeight = adPlatform.bgHeight;
        loadTime = System.currentTimeMillis();
    }

    @Override
    public View bindView(ViewGroup adView) {
        // The view returned by bindNativeAdView goes back to the caller unchanged, so callers
        // should use the returned view rather than assume it is adView.
        return ad.bindNativeAdView(adView);
    }

    @Override
    public void setActivity(Activity activity) {
    }

}
