/*
 * Runs the ad stack against a stub server whose config lists no ad positions. It checks that this
 * empty answer is neither held in memory nor cached in preferences, and that a later ad request
 * ends with a single failure callback and no crash.
 */
package com.alnedex.ads;

import android.os.Looper;

import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdConfigEmptyTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    /**
     * Runs once, inside the class rule, before the test method.
     */
    @BeforeClass
    public static void serverListsNoPositions() {
        stub.server.adPositions = Collections.emptyList();
    }

    @Test
    public void emptyConfigIsNotAppliedAndRequestsFailWithoutACrash() {
        // Waits for the config request and for every OkHttp call to finish, so the response is
        // handled before the main looper is drained.
        Wait.until("config answered", () -> stub.server.requests.contains("/gateweb/profile/adconfig")
                && OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(AdManager.getInstance().getConfigManager().getConfig());
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("alnedex_ads_config", 0)
                .getString("ads_config_1000", ""));
        AdManagerTest.Recorder r = new AdManagerTest.Recorder();
        AdManager.createRequest().setTagId(20).load(RuntimeEnvironment.getApplication(), r);
        Wait.until("request ended", r::ended);
        // A single fail with platform byte -1 and no start before it.
        assertEquals(Collections.singletonList("fail -1 adPlatforms is empty"), r.events);
    }
}
