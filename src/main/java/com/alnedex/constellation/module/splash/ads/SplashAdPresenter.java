/*
 * Drives the splash ad. loadAd takes the cached ad for position 20 and hands its view to the
 * fragment. It then reads that position's countdown length from the ad config and skips straight
 * to the main screen if any part of the config is missing. A single Timer ticks every second, and
 * the last tick or a skip ends with finishCountdown, which cancels the timer and asks the view to
 * leave.
 */
package com.alnedex.constellation.module.splash.ads;

import android.view.View;

import com.alnedex.ads.adconfig.AdConfigManager;
import com.alnedex.ads.model.entity.config.AdConfigInfo;
import com.alnedex.ads.model.entity.config.AdPosition;
import com.alnedex.constellation.module.ad.AdCache;
import com.alnedex.constellation.module.base.BasePresenter;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SplashAdPresenter extends BasePresenter<SplashAdView> {
    /**
     * A cancelled java.util.Timer cannot take new tasks, so once finishCountdown has run,
     * startCountdown on this presenter would throw IllegalStateException.
     */
    Timer timer = new Timer();

    protected void startCountdown(int time) {
        // The first tick runs at once. For a time of 3 the label shows 2, then 1 a second later,
        // then 0 at two seconds, when the countdown ends.
        timer.schedule(new CountdownTask(time), 0, 1000);
    }

    protected void finishCountdown() {
        timer.cancel();
        if (getView() == null) {
            return;
        }
        getView().skipToMain();
    }

    protected void loadAd() {
        View adView = (View) AdCache.getInstance().takeAd(20, false);
        SplashAdView view = getView();
        if (view != null) {
            view.addAdView(adView);
        }

        requestAdConfig();
    }

    // Reads the countdown length of the splash ad position; without it the splash is skipped.
    private void requestAdConfig() {
        AdConfigManager configManager = AdCache.getInstance().getConfigManager();
        AdConfigInfo configInfo = configManager.getConfig();
        if (configInfo == null) {
            getView().skipToMain();
            return;
        }

        Map<String, AdPosition> adPositionMap = configInfo.getAdPositionList();
        if (adPositionMap == null) {
            getView().skipToMain();
            return;
        }

        // The position map is keyed by the text form of the id, so the 20 used in loadAd is looked
        // up as "20".
        AdPosition adPosition = adPositionMap.get(String.valueOf(20));
        if (adPosition == null || adPosition.extra == null) {
            getView().skipToMain();
            return;
        }

        startCountdown(adPosition.extra.getAdAge());
    }

    /**
     * Each tick lowers remaining by one before showing it, and ends the splash when it reaches
     * zero, or at once for a countdown of zero.
     */
    class CountdownTask extends TimerTask {
        int remaining;
        public CountdownTask(int time) {
            remaining = time;
        }

        @Override
        public void run() {
            remaining --;
            SplashAdView view = getView();
            if (view != null) {
                view.updateCountdown(remaining);
            }
            if (remaining <= 0) {
                // This runs on the timer thread. Cancelling the timer from inside its own task
                // lets this run finish and stops later runs.
                finishCountdown();
            }
        }
    }
}
