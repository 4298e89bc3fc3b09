/*
 * Drives PreloadTask against the stub server and checks what ends up in the shared stores:
 * AppPrefs, HoroscopeCache, GuideManager and AdCache. preloadAll is checked in one pass after
 * seeding a feedback thread and a sign. preloadByRequest is called with request codes 1, 2 and 3
 * in turn, and each result is awaited before the next call. Results arrive asynchronously, so
 * every check waits on a condition rather than asserting at once.
 */
package com.alnedex.constellation.module.preload;

import android.app.Activity;
import android.app.Application;

import com.alnedex.ads.AdManager;
import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;
import com.alnedex.constellation.manager.FeedbackManager;
import com.alnedex.constellation.manager.GuideManager;
import com.alnedex.constellation.model.ICallback;
import com.alnedex.constellation.module.ad.AdCache;
import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.prefs.HoroscopeCache;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PreloadTaskTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPrefs prefs = AppPrefs.getInstance();

    @Test
    public void preloadAllStoresUidHoroscopesAndGuides() {
        // The server holds a feedback thread, and the feedback screen stored an older count.
        new FeedbackManager().sendFeedback(app, "", "hola", new ICallback() {
            public void onSuccess(Object result) {
            }

            public void onError(String errStr) {
            }
        });
        Wait.until("feedback stored", () -> !stub.server.feedback.isEmpty());
        prefs.setFeedbackMsgCount("1");
        prefs.setConstellationId(9);

        new PreloadTask().preloadAll(app);
        Wait.until("uid", () -> !prefs.getUid().isEmpty());
        // Each key joins the sign id with a fortune type, so 91 to 94 mean all four types were
        // written for sign 9.
        Wait.until("four horoscopes on disk", () -> HoroscopeCache.getInstance().loadHoroscopes() != null
                && HoroscopeCache.getInstance().loadHoroscopes().keySet().containsAll(Arrays.asList("91", "92", "93", "94")));
        Wait.until("guides", () -> GuideManager.getAppUpgradeGuide() != null && GuideManager.getReplyGuide() != null);
        // The upgrade guide carries the server's latest version code as text, and the reply guide
        // carries the message count of the server's single feedback thread.
        assertEquals(String.valueOf(stub.server.latestVersionCode), GuideManager.getAppUpgradeGuide().getContent());
        assertEquals(String.valueOf(stub.server.feedback.values().iterator().next().size()), GuideManager.getReplyGuide().getContent());
    }

    @Test
    public void preloadByRequestCachesAnAdThenFetchesTheUidThenTheAppWallConfig() {
        // A bare Activity is enough to host the request-driven preload.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PreloadTask task = new PreloadTask();
        // Request 1 needs the ad providers for position 8, so the ad config must be loaded before
        // the call.
        Wait.until("ad config", () -> AdManager.getInstance().getConfigManager().getProviders("8") != null);
        task.preloadByRequest(activity, 1);
        Wait.until("ad 8 cached", () -> AdCache.getInstance().hasCachedAd(8));

        // Request 2 is made only after ad 8 is cached, which keeps the effect of each request
        // separate.
        task.preloadByRequest(activity, 2);
        Wait.until("uid stored", () -> !prefs.getUid().isEmpty());

        // The app-wall request carries the stored uid.
        List<String> uids = StubServerRule.sent("/gateweb/profile/incrConfig", "uid");
        task.preloadByRequest(activity, 3);
        Wait.until("incrConfig", () -> !uids.isEmpty());
        assertEquals(prefs.getUid(), uids.get(0));
    }
}
