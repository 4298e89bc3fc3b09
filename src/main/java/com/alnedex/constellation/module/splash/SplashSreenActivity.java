/*
 * Decides where the app opens after launch and shows a cached splash ad on the way. With no chosen
 * constellation it goes straight to the chooser. Otherwise it subscribes to ad events, shows the
 * ad fragment if an ad for tag 20 is cached, and else posts a timeout that opens the main screen.
 * A later load event can still bring in the ad and cancel that timeout, and the timeout, an ad
 * click or back ends the splash. Preloading and AppsFlyer tracking start from onCreate after that.
 */
package com.alnedex.constellation.module.splash;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.appsflyer.AppsFlyerLib;
import com.alnedex.ads.adconfig.AdConfigManager;
import com.alnedex.ads.model.entity.config.AdConfigInfo;
import com.alnedex.ads.model.entity.config.AdPosition;
import com.alnedex.constellation.R;
import com.alnedex.constellation.manager.HoroscopeManager;
import com.alnedex.constellation.model.entity.event.AdAction;
import com.alnedex.constellation.module.ad.AdCache;
import com.alnedex.constellation.module.preload.PreloadTask;
import com.alnedex.constellation.module.constellation_list.ChooseConstellationActivity;
import com.alnedex.constellation.module.main.MainActivity;
import com.alnedex.constellation.module.splash.ads.SplashAdFragment;
import com.alnedex.constellation.util.thread.BackgroundThread;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplashSreenActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Runs before the preload is posted, so the first cached-ad check only finds an ad cached
        // earlier.
        showSplashAd();

        startPreloadTasks();

        initAnalytics();
    }

    private void showSplashAd() {
        //检查是否有广告
        //检查是否有星座，有的话开始倒计时，没有的话跳选择星座界面
        if (HoroscopeManager.getInstance().hasChosenConstellation()) {
            // Made once and reused, so the removeCallbacks calls cancel the same object that was
            // posted.
            if (timeoutRunnable == null) {
                timeoutRunnable = new GoToMainRunnable();
            }

            // Registered before the ad check, so an ad that arrives during the timeout (adAction 0)
            // is shown as well.
            EventBus.getDefault().register(this);
            showAdFragment();

            if (!adShown) {
                //表示没有广告
                BackgroundThread.postDelayed(timeoutRunnable, getAdDelay());
            }
        } else {
            // Finishes through the overridden finish, which adds the fade transition.
            ChooseConstellationActivity.start(this);
            finish();
        }
    }

    /**
     * Reads the loading time set for ad position "20", with a floor of 1000 ms: 800 gives 1000,
     * and 2500 gives 2500. Missing config, an empty map, or a missing position or extra also give
     * 1000.
     */
    private long getAdDelay() {
        AdConfigManager adConfigManager = AdCache.getInstance().getConfigManager();
        AdConfigInfo adConfigInfo = adConfigManager.getConfig();
        if (adConfigInfo != null) {
            Map<String, AdPosition> adPositionList = adConfigInfo.getAdPositionList();
            if (adPositionList != null && adPositionList.size() > 0) {
                AdPosition position = adPositionList.get(String.valueOf(20));
                if (position != null && position.getExtra() != null) {
                    long delay = position.getExtra().getLoadingTime();

                    return delay > 1000 ? delay : 1000;
                }
            }
        }
        return 1000;
    }

    /**
     * Set once the ad fragment is shown. A later event then cannot add a second fragment.
     */
    private boolean adShown;

    /**
     * Called from showSplashAd and on each C_LOADED event. adShown lets only the first call with a
     * cached ad replace the content, and cancelling the timeout stops main from opening over the
     * ad.
     */
    private void showAdFragment() {
        if (!adShown && AdCache.getInstance().hasCachedAd(20)) {
            adShown = true;
            BackgroundThread.removeCallbacks(timeoutRunnable);

            SplashAdFragment fragment = SplashAdFragment.newInstance();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.content_layout, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Created in showSplashAd only when a constellation is chosen, and posted to BackgroundThread
     * as the no-ad timeout.
     */
    private GoToMainRunnable timeoutRunnable;

    /**
     * 启动静默预加载任务
     */
    private void startPreloadTasks() {
        // The ad preload and the three preloadByRequest calls run on BackgroundThread, each given
        // this activity as context.
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                AdCache.getInstance().preloadAd(20);

                PreloadTask preloadTask = new PreloadTask();
                preloadTask.preloadByRequest(SplashSreenActivity.this, 1);
                preloadTask.preloadByRequest(SplashSreenActivity.this, 2);
                preloadTask.preloadByRequest(SplashSreenActivity.this, 3);
            }
        });
    }


    /**
     * 初始化AppsFlyer SDK
     */
    private void initAnalytics() {
        // The device's ANDROID_ID is set on AppsFlyer before tracking starts with the key from a
        // string resource.
        String AFDevKey = getString(R.string.appsflyer_sdk_key);
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AppsFlyerLib.getInstance().setAndroidIdData(deviceId);
        AppsFlyerLib.getInstance().startTracking(getApplication(), AFDevKey);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Calls super.finish() directly, bypassing this class's finish(), so there is no custom
        // transition. The pending timeout is dropped, so main does not open after the user left.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            BackgroundThread.removeCallbacks(timeoutRunnable);
            super.finish();
            EventBus.getDefault().unregister(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    class GoToMainRunnable implements Runnable {
        @Override
        public void run() {
            goToMain();
        }
    }

    /**
     * goToMain and the switch to the chooser both end here. After finishing it unregisters from
     * EventBus and sets the fade-in, which has to follow finish to apply to this exit.
     */
    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().unregister(this);
        overridePendingTransition(R.anim.alpha_in, R.anim.none_animation);
    }

    /**
     * Only events for tag 20 count: C_LOADED tries to show the ad fragment, C_CLICK leaves for the
     * main screen, and anything else is ignored.
     */
    @Subscribe
    public void onAdAction(AdAction adAction) {
        if (adAction.getTagId() == 20) {
            switch (adAction.getAction()) {
                case AdAction.C_LOADED:
                    showAdFragment();
                    break;
                case AdAction.C_CLICK:
                    goToMain();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
    }


    /**
     * This is reached from the BackgroundThread timeout, from EventBus, whose default mode delivers
     * on the posting thread, and from the ad countdown. Starting the activity therefore goes
     * through the UI thread, where only the first call, before the splash finishes, opens main.
     */
    public void goToMain() {
        // finish自己
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                MainActivity.start(SplashSreenActivity.this);
                finish();
            }
        });
    }

}
