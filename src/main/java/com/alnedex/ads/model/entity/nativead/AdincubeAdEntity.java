/*
 * Wraps a native ad object from the Adincube SDK as AdData. The constructor copies its title,
 * description, icon and image URLs and call-to-action text into the shared fields. It also copies
 * the background size from the platform and sets loadTime to the creation time.
 */
package com.alnedex.ads.model.entity.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.adincube.sdk.e_2;
import com.alnedex.ads.model.entity.AdData;
import com.alnedex.ads.model.entity.AdPlatform;
import com.alnedex.ads.util.AdLog;

public class AdincubeAdEntity extends AdData<e_2> {

    public AdincubeAdEntity(e_2 ad, AdPlatform adPlatform) {
        super(ad, adPlatform);

        title = ad.a();
        desc = ad.c();

        iconUrl = ad.d().a();
        imageUrl = ad.e().a();
        AdLog.debug("cover_image: " + imageUrl);
        callToAction = ad.b();
        bgWidth = adPlatform.bgWidth;
        bgHeight = adPlatform.bgHeight;
        loadTime = System.currentTimeMillis();

    }

    @Override
    public View bindView(ViewGroup container) {
        // The container and ad go to the SDK helper, and the same container comes back to the
        // caller instead of a new wrapper view.
        com.adincube.sdk.a_2.b_2.a(container, ad);
        return container;
    }

    @Override
    public void setActivity(Activity activity) {}
}
