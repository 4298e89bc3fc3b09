/*
 * Callbacks the splash ad presenter makes on its screen.
 */
package com.alnedex.constellation.module.splash.ads;

import android.view.View;

public interface SplashAdView {
    void updateCountdown(int time);
    void addAdView(View adView);
    void skipToMain();
}
