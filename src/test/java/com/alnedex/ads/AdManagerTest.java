/*
 * Runs AdManager against the stub server. The first test checks that the initial config is
 * applied, cached under ads_config_1000 and fetched again on request. The others drive AdRequest
 * directly with hand-built platform lists for position 20 and compare the recorded callbacks in
 * order.
 */
package com.alnedex.ads;

import android.app.Application;
import android.content.SharedPreferences;

import com.alnedex.ads.adconfig.AdConfigManager;
import com.alnedex.ads.callback.LoadCallback;
import com.alnedex.ads.model.entity.AdData;
import com.alnedex.ads.model.entity.AdPlatform;
import com.alnedex.ads.model.entity.nativead.FacebookAdEntity;
import com.alnedex.ads.request.AdRequest;
import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AdConfigManager config = AdManager.getInstance().getConfigManager();

    /** Records a request's callbacks: "start N", "loaded", "fail N msg". */
    static class Recorder implements LoadCallback {
        final List<String> events = new ArrayList<>();
        AdData data;

        @Override
        public void onStart(byte platform) {
            events.add("start " + platform);
        }

        @Override
        public void onLoaded(AdData adData) {
            data = adData;
            events.add("loaded");
        }

        @Override
        public void onFail(byte platform, String message) {
            events.add("fail " + platform + " " + message);
        }

        /**
         * Ended means the last event is loaded or fail, e.g. [start 5] is still running and [start
         * 5, loaded] has ended; an empty list has not ended.
         */
        boolean ended() {
            return !events.isEmpty() && !events.get(events.size() - 1).startsWith("start");
        }
    }

    private static AdPlatform platform(int platform, String slot, int adType) {
        // Every built platform uses position 20 and the same trailing 1200 and 627; only the
        // platform code, slot and ad type vary.
        return new AdPlatform(20, (byte) platform, slot, adType, 1200, 627);
    }

    private Recorder load(List<AdPlatform> platforms) {
        // The request starts only after AdManager has applied a config.
        Wait.until("ad config", () -> config.getConfig() != null);
        Recorder recorder = new Recorder();
        new AdRequest(20, platforms, false, false).start(app, recorder);
        Wait.until("request ended", recorder::ended);
        return recorder;
    }

    @Test
    public void initFetchesAppliesAndCachesTheConfig() {
        SharedPreferences prefs = app.getSharedPreferences("alnedex_ads_config", 0);
        Wait.until("config cached", () -> prefs.getString("ads_config_1000", "").contains("adPositionList"));

        assertEquals("slot-splash", config.getProviders("20").get(0).adUnitId);
        assertEquals(3000, config.getConfig().getAdPositionList().get("20").getExtra().getLoadingTime());
        assertEquals(3, config.getConfig().getAdPositionList().get("12").getFreq());

        // Once answered, a later call asks the server again.
        int sent = Collections.frequency(stub.server.requests, "/gateweb/profile/adconfig");
        config.requestConfig(app);
        // Counting occurrences rather than testing contains shows the new request even though the
        // path was already recorded.
        Wait.until("a second config request",
                () -> Collections.frequency(stub.server.requests, "/gateweb/profile/adconfig") > sent);
    }

    @Test
    public void loaderSkipsUnknownPlatformsAndFallsBackPastAFailure() {
        Recorder r = load(Arrays.asList(platform(0, "unknown-platform", 1), platform(1, "fb", 2),
                platform(5, "slot-splash", 3), platform(1, "fb-splash", 1)));

        // Four entries give only two starts: platform 5 fails with no fail event and a platform 1
        // entry then loads; the code-0 entry never starts.
        assertEquals(Arrays.asList("start 5", "start 1", "loaded"), r.events);
        assertTrue(r.data instanceof FacebookAdEntity);
    }

    @Test
    public void requestFailsOnceWhenEveryPlatformFailed() {
        Recorder failing = load(Arrays.asList(platform(5, "slot-splash", 3), platform(5, "slot-exit", 3)));

        // Each platform 5 entry starts once, and the request then reports one fail with the last
        // platform's code and its message.
        assertEquals(Arrays.asList("start 5", "start 5", "fail 5 not support"), failing.events);
    }
}
