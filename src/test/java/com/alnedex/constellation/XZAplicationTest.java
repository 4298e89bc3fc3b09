/*
 * Checks the app's start-up against the stub server, which the class rule starts and points every
 * OkHttpUtils request at. The test waits until the background init reaches the ad config request,
 * then checks the first two started services in order. It then runs the started WorkService by
 * hand so that its preload sends the remaining requests. Each wait idles the main looper between
 * polls and fails after ten seconds.
 */
package com.alnedex.constellation;

import android.app.Application;
import android.content.Intent;

import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.service.KeepAliveService;
import com.alnedex.constellation.service.WorkService;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XZAplicationTest {

    /**
     * A class rule, so the server runs and the client is redirected before Robolectric creates the
     * application, whose start-up requests must reach it.
     */
    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    @Test
    public void startFillsAppInfoStartsTheServicesAndAsksTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        // TestApp resets storeUrlPrefix to the bare prefix ending in "?id=", so the package name
        // at its end shows that start-up appended it.
        assertTrue(AppInfo.storeUrlPrefix.endsWith("?id=" + app.getPackageName()));

        // The ad SDK's config request is the last step of the background init.
        Wait.until("adconfig", () -> stub.server.requests.contains("/gateweb/profile/adconfig"));
        // Services are listed in the order they were started; fewer than two makes get(1) throw
        // and fails the test.
        List<Intent> services = shadowOf(app).getAllStartedServices();
        assertEquals(KeepAliveService.class.getName(), services.get(0).getComponent().getClassName());
        Intent preload = services.get(1);
        assertEquals(WorkService.class.getName(), preload.getComponent().getClassName());

        // The system runs the started WorkService, whose preload asks the server for the rest.
        AppPrefs.getInstance().setConstellationId(1);
        // Flags 0 and start id 1, as for the first start of the service, with the intent that
        // start-up recorded.
        Robolectric.buildService(WorkService.class, preload).create().startCommand(0, 1);
        // containsAll only needs each path asked at least once, in any order.
        Wait.until("preload requests", () -> stub.server.requests.containsAll(Arrays.asList("/gate/getuid",
                "/gateweb/info/horoscope", "/gateweb/profile/upgrade", "/gateweb/usercenter/feedbackList",
                "/gateweb/profile/incrConfig")));
    }
}
