/*
 * Exercises AdCache against the stub server's ad config and ads: preloading per tag, showing and
 * clicking a cached native view, the full-screen ad on a sign change, and the rule that decides
 * when tag 12 is due. Before each test, the test object registers on EventBus so AdAction events
 * land in actions as tag:action strings, then waits for the ad config. Show and click reports are
 * read from the tracks the server records. TestApp clears EventBus and the other singletons for
 * each new app, so a registration does not carry over to the next test.
 */
package com.alnedex.constellation.module.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnedex.ads.AdManager;
import com.alnedex.ads.callback.PlatformListener;
import com.alnedex.ads.model.entity.AdData;
import com.alnedex.ads.model.entity.adapter.AdMobAdEntity;
import com.alnedex.constellation.R;
import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;
import com.alnedex.constellation.model.entity.event.AdAction;
import com.alnedex.constellation.module.constellation_list.ChooseConstellationActivity;
import com.alnedex.constellation.module.constellation_list.ChooseConstellationPresenter;
import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.malacca.ad.NativeAdView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AdCache cache = AdCache.getInstance();
    private final List<String> actions = new ArrayList<>();

    /**
     * The tests below expect action 0 with each preloaded tag and action 1 with each click, e.g.
     * 20:0 and 20:1.
     */
    @Subscribe
    public void onAdAction(AdAction action) {
        actions.add(action.getTagId() + ":" + action.getAction());
    }

    @Before
    public void configApplied() {
        EventBus.getDefault().register(this);
        // Every test needs the applied config; if start-up never applies it, the wait fails after
        // ten seconds.
        Wait.until("ad config", () -> AdManager.getInstance().getConfigManager().getConfig() != null);
    }

    private void preload(int tag) {
        cache.preloadAd(tag);
        // Loading ends asynchronously; hasCachedAd turns true once the answer is cached.
        Wait.until("tag " + tag + " cached", () -> cache.hasCachedAd(tag));
    }

    /** Tracks of the splash slot's first ad (m1), which only the view test shows. */
    private long tracks(String event) {
        // Counts the recorded tracks that match both the ad id and the event; the view test
        // expects exactly one show and one click.
        return stub.server.tracks.stream().filter(t -> "m1".equals(t.get("ad_id")) && event.equals(t.get("event"))).count();
    }

    @Test
    public void preloadCachesViewsForNativeTagsAndTheAdForTag12() {
        // All three preloads start before a single wait, so they load at the same time.
        for (int tag : new int[]{20, 8, 12}) {
            cache.preloadAd(tag);
        }
        Wait.until("all cached", () -> cache.hasCachedAd(20) && cache.hasCachedAd(8) && cache.hasCachedAd(12));

        assertTrue(actions.containsAll(Arrays.asList("20:0", "8:0", "12:0")));
        // Native tags 20 and 8 cache ready views, while tag 12 caches the ad entity itself.
        assertTrue(cache.adCache.get(20).get(0) instanceof NativeAdView);
        View exitAd = (View) cache.adCache.get(8).get(0);
        assertEquals("Tarot Diario", ((TextView) exitAd.findViewById(R.id.ad_title)).getText().toString());
        assertTrue(cache.adCache.get(12).get(0) instanceof AdMobAdEntity);
    }

    @Test
    public void cachedNativeViewReportsShowOnceAndEachClickOpensTheLink() {
        preload(20);
        NativeAdView view = (NativeAdView) cache.takeAd(20, false);
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setContentView(view);
        // Idling runs the pending layout and attach work, so the scroll dispatches below find the
        // view shown.
        shadowOf(Looper.getMainLooper()).idle();

        // Two scrolls while the ad is on screen.
        ReflectionHelpers.callInstanceMethod(view.getViewTreeObserver(), "dispatchOnScrollChanged");
        ReflectionHelpers.callInstanceMethod(view.getViewTreeObserver(), "dispatchOnScrollChanged");
        // Two scrolls and two clicks must still give one show and one click track.
        view.getRegisteredView().performClick();
        view.getRegisteredView().performClick();
        // Also waiting for no running calls lets any repeated track arrive before the counts are
        // checked.
        Wait.until("tracks sent", () -> tracks("click") > 0 && tracks("show") > 0
                && OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0);

        assertEquals(1, tracks("show"));
        assertEquals(1, tracks("click"));
        // Each click starts an ACTION_VIEW from the app; the first carries the store link, the
        // second is checked only for its action.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.lunallena", open.getDataString());
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // Both clicks reach EventBus, although only one click is tracked.
        assertEquals(2, Collections.frequency(actions, "20:1"));
    }

    @Test
    public void fullScreenAdShowsWhenASignChangeIsDue() {
        // At count 2 tag 12 is due, as the last test shows.
        AppPrefs.getInstance().setConstellationMenuClickCount(2);
        preload(12);
        List<String> events = new ArrayList<>();
        ((AdData) cache.adCache.get(12).get(0)).setListener(new PlatformListener() {
            @Override
            public void onShow(byte platform) {
                events.add("shown");
            }

            @Override
            public void onFinish(byte platform) {
                events.add("closed");
            }

            @Override
            public void onClick(byte platform) {
                events.add("opened");
            }
        });
        // request_code 1 opens the chooser for a sign change.
        Intent change = new Intent(app, ChooseConstellationActivity.class).putExtra("request_code", 1);
        ChooseConstellationActivity chooser = Robolectric.buildActivity(ChooseConstellationActivity.class, change)
                .setup().get();
        RecyclerView grid = chooser.findViewById(R.id.rv_constellation_list);

        // The events are checked right after the click with no wait, and must be opened then
        // closed.
        grid.getChildAt(1).performClick();

        assertEquals(Arrays.asList("opened", "closed"), events);
        // After the ad, the interval count is 0, the cache for tag 12 is empty and the chooser is
        // finishing.
        assertEquals(0, AppPrefs.getInstance().getFullScreenAdIntervalTime());
        assertFalse(cache.hasCachedAd(12));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void tag12IsDueFromOffsetOpensThenEveryFreqSelections() {
        // The stub config gives tag 12 offset 2 and freq 3.
        AppPrefs prefs = AppPrefs.getInstance();
        ChooseConstellationPresenter presenter = new ChooseConstellationPresenter();
        prefs.setConstellationMenuClickCount(1);
        // Count 1 is below offset 2, so tag 12 is not due, and a result with code 1 then sets the
        // interval to -1.
        assertFalse(cache.isAdNeeded(12));
        presenter.handleRequestResult(null, 1);
        assertEquals(-1, prefs.getFullScreenAdIntervalTime());

        prefs.setConstellationMenuClickCount(2);
        // At count 2 tag 12 becomes due, while tag 20 is not needed here.
        assertTrue(cache.isAdNeeded(12));
        assertFalse(cache.isAdNeeded(20));

        prefs.setFullScreenAdIntervalTime(2);
        // Interval 2 is below freq 3, so not due; code 2 leaves it at 2, code 1 raises it to 3,
        // which is due.
        assertFalse(cache.isAdNeeded(12));
        presenter.handleRequestResult(null, 2);
        assertEquals(2, prefs.getFullScreenAdIntervalTime());
        presenter.handleRequestResult(null, 1);
        assertEquals(3, prefs.getFullScreenAdIntervalTime());
        assertTrue(cache.isAdNeeded(12));
        // Due, but nothing cached: nothing shows and the count stays.
        presenter.handleRequestResult(null, 1);
        assertEquals(3, prefs.getFullScreenAdIntervalTime());
    }
}
