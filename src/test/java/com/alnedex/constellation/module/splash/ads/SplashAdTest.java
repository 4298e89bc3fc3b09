/*
 * Tests the splash ad path. SplashSreenActivity puts a SplashAdFragment into content_layout when
 * an ad for position 20 is available, whether cached beforehand or loaded during the wait. The
 * fragment places a NativeAdView in layout_ad and shows a skip text that counts down. The
 * countdown itself lives in SplashAdPresenter, which calls back to a SplashAdView and is tested
 * alone with a count of zero. A click on skip leads to MainActivity.
 */
package com.alnedex.constellation.module.splash.ads;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedex.ads.AdManager;
import com.alnedex.constellation.R;
import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;
import com.alnedex.constellation.manager.HoroscopeManager;
import com.alnedex.constellation.module.ad.AdCache;
import com.alnedex.constellation.module.main.MainActivity;
import com.alnedex.constellation.module.splash.SplashSreenActivity;
import com.alnedex.malacca.ad.NativeAdView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    @Test
    public void warmStartShowsTheCachedAdCountingDownFromAdAgeThenMain() {
        // A stored sign keeps the splash off the chooser branch, so the ad path can run.
        HoroscopeManager.getInstance().setChosenConstellation(1);
        Wait.until("ad config", () -> AdManager.getInstance().getConfigManager().getConfig() != null);
        // The preload is made only after the config exists, so AdCache has the providers for
        // position 20.
        AdCache.getInstance().preloadAd(20);
        Wait.until("splash ad cached", () -> AdCache.getInstance().hasCachedAd(20));

        SplashSreenActivity splash = Robolectric.setupActivity(SplashSreenActivity.class);
        // The fragment appears asynchronously, so the test waits for it before reading any views.
        Wait.until("ad fragment", () -> splash.getSupportFragmentManager()
                .findFragmentById(R.id.content_layout) instanceof SplashAdFragment);
        Fragment fragment = splash.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        ViewGroup adLayout = fragment.getView().findViewById(R.id.layout_ad);
        assertTrue(adLayout.getChildAt(0) instanceof NativeAdView);
        TextView skip = fragment.getView().findViewById(R.id.tv_skip);
        // The stub config gives adAge 5: the first tick shows 4, the next 3. The ticks come from a
        // real timer, so every text shown is recorded.
        List<String> shown = new ArrayList<>(Collections.singletonList(skip.getText().toString()));
        skip.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        String three = splash.getString(R.string.ad_flash_skip, 3);
        Wait.until("countdown 3", () -> shown.contains(three));
        // The entry just before the 3 text must be the 4 text, so the countdown steps down by one
        // and skips nothing.
        assertEquals(splash.getString(R.string.ad_flash_skip, 4), shown.get(shown.indexOf(three) - 1));

        // Skipping during the countdown ends the splash and opens MainActivity.
        skip.performClick();
        Wait.until("splash finished", splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coldStartShowsAnAdThatArrivesDuringTheWait() {
        HoroscopeManager.getInstance().setChosenConstellation(1);
        Wait.until("ad config", () -> AdManager.getInstance().getConfigManager().getConfig() != null);
        // The cache starts empty here, so any ad shown must come from the splash's own request.
        assertFalse(AdCache.getInstance().hasCachedAd(20));

        // The splash's own preload brings the ad.
        SplashSreenActivity splash = Robolectric.setupActivity(SplashSreenActivity.class);
        Wait.until("ad fragment", () -> splash.getSupportFragmentManager()
                .findFragmentById(R.id.content_layout) instanceof SplashAdFragment);
        // Skip must finish the splash for a late-loaded ad as well.
        splash.getSupportFragmentManager().findFragmentById(R.id.content_layout).getView()
                .findViewById(R.id.tv_skip).performClick();
        Wait.until("splash finished", splash::isFinishing);
    }

    @Test
    public void aCountdownOfZeroEndsAtTheFirstTick() {
        AtomicBoolean main = new AtomicBoolean();
        // The presenter runs without any activity, and a stub view records only the switch to
        // main.
        SplashAdPresenter presenter = new SplashAdPresenter();
        presenter.attachView(new SplashAdView() {
            public void updateCountdown(int time) {
            }

            public void addAdView(View adView) {
            }

            public void skipToMain() {
                main.set(true);
            }
        });
        // With a count of zero, the first tick must already call skipToMain.
        presenter.startCountdown(0);
        Wait.until("main", main::get);
    }
}
