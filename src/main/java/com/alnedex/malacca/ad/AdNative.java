package com.alnedex.malacca.ad;

import android.view.View;

/**
 * A native ad: load it, register its view, read its texts and images.
 */
public interface AdNative {

    void loadAd();

    View registerView(View adView);

    String getAdId();

    String getAdTitle();

    String getAdDesc();

    String getCallToAction();

    String getIconUrl();

    String getImageUrl();
}
