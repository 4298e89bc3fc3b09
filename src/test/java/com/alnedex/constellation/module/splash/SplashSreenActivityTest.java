/*
 * Drives SplashSreenActivity through its three exits: the sign chooser when no sign is stored,
 * MainActivity after the loading time, and no start at all after back. The timeout runs on
 * BackgroundThread while starts are made on the main looper. For that reason runFor advances the
 * clock, drains background work with a marker and then idles main again.
 * waitForConfigWithoutSplashAd must run before the activity is built, so the splash waits out
 * loadingTime with no ad cutting in.
 */
package com.alnedex.constellation.module.splash;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;
import com.alnedex.constellation.manager.HoroscopeManager;
import com.alnedex.constellation.module.ad.AdCache;
import com.alnedex.constellation.module.constellation_list.ChooseConstellationActivity;
import com.alnedex.constellation.module.main.MainActivity;
import com.alnedex.constellation.util.thread.BackgroundThread;

import org.greenrobot.eventbus.EventBus;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashSreenActivityTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    @Test
    public void withoutASignTheChooserOpens() {
        SplashSreenActivity splash = Robolectric.buildActivity(SplashSreenActivity.class).setup().get();

        // The start is read from the application shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseConstellationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withASignMainOpensAfterTheConfiguredLoadingTime() {
        HoroscopeManager.getInstance().setChosenConstellation(3);
        // The splash reads loadingTime (3000 ms in the stub's config) from ad position 20.
        waitForConfigWithoutSplashAd();
        SplashSreenActivity splash = Robolectric.buildActivity(SplashSreenActivity.class).setup().get();

        // 2900 ms is 100 ms short of the 3000 ms loading time, so no start may be recorded yet.
        runFor(2900);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The extra 100 ms brings the clock to exactly 3000 ms; the start follows the background
        // work, hence the wait on finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Wait.until("main screen", () -> splash.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backDuringTheWaitLeavesForGood() {
        HoroscopeManager.getInstance().setChosenConstellation(3);
        waitForConfigWithoutSplashAd();
        SplashSreenActivity splash = Robolectric.buildActivity(SplashSreenActivity.class).setup().get();

        // Back during the wait must both finish the splash and drop its EventBus registration.
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
        assertFalse(EventBus.getDefault().isRegistered(splash));
        // 3100 ms passes the 3000 ms timeout, which shows the pending timeout does not start
        // MainActivity after the user left.
        runFor(3100);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Lets the clock run on, then runs the work due by then on the BackgroundThread and main. */
    private static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The timeout runs on the BackgroundThread: a marker posted now runs after all that is due.
        AtomicBoolean due = new AtomicBoolean();
        BackgroundThread.post(() -> due.set(true));
        Wait.until("background work due", due::get);
        // The second idle runs whatever the background work posted back to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The config is applied, but position 20 has no providers, so no splash ad arrives. */
    private static void waitForConfigWithoutSplashAd() {
        // Position 20's providers can only be cleared once the config exists, hence the wait
        // first.
        Wait.until("ad config", () -> AdCache.getInstance().getConfigManager().getConfig() != null);
        AdCache.getInstance().getConfigManager().getProviders("20").clear();
    }
}
