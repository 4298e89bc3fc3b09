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
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PreloadTaskTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPrefs prefs = AppPrefs.getInstance();

    /** From now on, records the value of one form field in each POST to the path. */
    public static List<String> sent(String path, String field) {
        List<String> values = new CopyOnWriteArrayList<>();
        OkHttpUtils.initClient(OkHttpUtils.getClient().newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            if (request.url().encodedPath().equals(path)) {
                FormBody form = (FormBody) request.body();
                for (int i = 0; i < form.size(); i++) {
                    if (form.name(i).equals(field)) {
                        values.add(form.value(i));
                    }
                }
            }
            return chain.proceed(request);
        }).build());
        return values;
    }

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
        Wait.until("four horoscopes on disk", () -> HoroscopeCache.getInstance().loadHoroscopes() != null
                && HoroscopeCache.getInstance().loadHoroscopes().keySet().containsAll(Arrays.asList("91", "92", "93", "94")));
        Wait.until("guides", () -> GuideManager.getAppUpgradeGuide() != null && GuideManager.getReplyGuide() != null);
        assertEquals(String.valueOf(stub.server.latestVersionCode), GuideManager.getAppUpgradeGuide().getContent());
        assertEquals(String.valueOf(stub.server.feedback.values().iterator().next().size()), GuideManager.getReplyGuide().getContent());
    }

    @Test
    public void preloadByRequestCachesAnAdThenFetchesTheUidThenTheAppWallConfig() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PreloadTask task = new PreloadTask();
        Wait.until("ad config", () -> AdManager.getInstance().getConfigManager().getProviders("8") != null);
        task.preloadByRequest(activity, 1);
        Wait.until("ad 8 cached", () -> AdCache.getInstance().hasCachedAd(8));

        task.preloadByRequest(activity, 2);
        Wait.until("uid stored", () -> !prefs.getUid().isEmpty());

        // The app-wall request carries the stored uid.
        List<String> uids = sent("/gateweb/profile/incrConfig", "uid");
        task.preloadByRequest(activity, 3);
        Wait.until("incrConfig", () -> !uids.isEmpty());
        assertEquals(prefs.getUid(), uids.get(0));
    }
}
