// Stand-in for the Google Mobile Ads SDK (no ad service): a placeholder app-install ad.
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends c_2 {
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
