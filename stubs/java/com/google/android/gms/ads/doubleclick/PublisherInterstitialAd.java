// Stand-in for the Google Mobile Ads SDK (no ad service): a DoubleClick interstitial ad; a load answers with a placeholder.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

public class PublisherInterstitialAd extends e {
    public PublisherInterstitialAd(Context context) {
    }

    public void loadAd(PublisherAdRequest request) {
        load();
    }
}
