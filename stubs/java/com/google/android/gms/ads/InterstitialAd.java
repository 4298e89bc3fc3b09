// Stand-in for the Google Mobile Ads SDK (no ad service): an interstitial ad; a load answers with a placeholder.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends f {
    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        load();
    }
}
