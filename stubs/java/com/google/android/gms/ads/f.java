// Stand-in for the Google Mobile Ads SDK (no ad service): the interstitial base; b() destroys, show() reports opened, then closed.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class f {
    private AdListener listener;

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Posts onAdLoaded on the main thread. */
    protected void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
    }

    public void b() {
    }

    public void show() {
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
