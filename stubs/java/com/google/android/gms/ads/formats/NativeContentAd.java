// Stand-in for the Google Mobile Ads SDK (no ad service): a placeholder content ad.
package com.google.android.gms.ads.formats;

public class NativeContentAd extends d {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
