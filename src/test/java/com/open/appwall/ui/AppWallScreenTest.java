/*
 * Robolectric tests that drive the app wall screens and check the activities they start, the page
 * each WebView loads and the calls made through its "Android" JavaScript interface. The first test
 * follows the drawer entry in MainActivity to DefaultAppWallActivity and reads the app list back
 * through that interface. The second routes links through openUrl and the page's WebViewClient.
 * The third covers a missing page and a failed load. The tests share the application's queue of
 * started activities, which is cleared before each check, and the log lines under the "Analytics"
 * tag.
 */
package com.open.appwall.ui;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.module.main.MainActivity;
import com.alnedex.constellation.prefs.AppPrefs;
import com.open.appwall.AppWallConfigTest;
import com.open.appwall.R;
import com.open.appwall.webview.AppWallConfig;
import com.open.appwall.webview.AppWallJsInterface;
import com.open.appwall.webview.IWebView;

import org.json.JSONArray;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppWallScreenTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private static final String PLAY = "https://play.google.com/store/apps/details?id=com.example.compass";
    private static final String NEWS = "https://news.example/today";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Shadow of the activity's R.id.webView, which gives its last loaded URL, its registered
     * JavaScript interfaces and its WebViewClient.
     */
    private static ShadowWebView web(android.app.Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    /**
     * Matches whole messages only: the analytics stub logs a(context, event) as the bare event but
     * the three-argument form as "event value", so such an event never matches.
     */
    private static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.equals(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pops the oldest intent the application has started, or gives null when none is left, which
     * the debounce check relies on.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theDrawerEntryShowsThePageWithTheServersApps() throws Exception {
        // Both are set before buildActivity, since setup() runs onCreate through onResume and the
        // activity sees them from the start.
        AppWallConfigTest.preload(app);
        AppPrefs.getInstance().setConstellationId(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops anything MainActivity started during setup, so next() gives the intent from the
        // click.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(com.alnedex.constellation.R.id.tv_app_wall).performClick();

        Intent open = next();
        assertEquals(DefaultAppWallActivity.class.getName(), open.getComponent().getClassName());
        // Built from the click's own intent, so the wall gets whatever extras the drawer entry put
        // in it.
        DefaultAppWallActivity wall = Robolectric.buildActivity(DefaultAppWallActivity.class, open).setup().get();
        assertEquals("file://" + AppWallConfig.getAppWallDir(app) + "index.html", web(wall).getLastLoadedUrl());
        AppWallJsInterface android = (AppWallJsInterface) web(wall).getJavascriptInterface("Android");
        JSONArray apps = new JSONArray(android.getAppWallData());
        // The order counts: the second entry, index 1, must be "Linterna".
        assertEquals(3, apps.length());
        assertEquals("Linterna", apps.getJSONObject(1).getString("name"));
        assertTrue(logged("appwall_show"));
    }

    @Test
    public void aPlayLinkOpensTheStoreAndAnotherLinkTheWebPage() {
        // Built with no intent and nothing preloaded, yet the "Android" interface must still be
        // registered.
        DefaultAppWallActivity wall = Robolectric.buildActivity(DefaultAppWallActivity.class).setup().get();
        AppWallJsInterface android = (AppWallJsInterface) web(wall).getJavascriptInterface("Android");
        shadowOf(app).clearNextStartedActivities();

        // A Play link gives an ACTION_VIEW intent carrying the same URL and logs appwall_click.
        android.openUrl(PLAY);
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(PLAY, store.getDataString());
        assertTrue(logged("appwall_click"));

        // Any other link opens CommonWebActivity, which must load the URL it is given.
        android.openUrl(NEWS);
        Intent page = next();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        CommonWebActivity common = Robolectric.buildActivity(CommonWebActivity.class, page).setup().get();
        assertEquals(NEWS, web(common).getLastLoadedUrl());

        // Links followed inside a page: the store again, and one web page for two quick taps.
        WebView view = common.findViewById(R.id.webView);
        WebViewClient client = web(common).getWebViewClient();
        // True means the WebView does not load the link itself.
        assertTrue(client.shouldOverrideUrlLoading(view, PLAY));
        assertEquals(PLAY, next().getDataString());
        // The second tap comes straight after the first, so only the first starts an activity and
        // the queue is then empty.
        client.shouldOverrideUrlLoading(view, NEWS + "/1");
        client.shouldOverrideUrlLoading(view, NEWS + "/2");
        assertEquals(NEWS + "/1", next().getStringExtra("url"));
        assertNull(next());
    }

    @Test
    public void aMissingOrFailedPageShowsTheErrorView() throws Exception {
        // No index.html has been written yet, so the error view is shown and getAppWallData gives
        // "".
        DefaultAppWallActivity empty = Robolectric.buildActivity(DefaultAppWallActivity.class).setup().get();
        assertNotNull(empty.findViewById(R.id.emptyer_text));
        assertEquals("", ((AppWallJsInterface) web(empty).getJavascriptInterface("Android")).getAppWallData());

        File page = new File(AppWallConfig.getAppWallDir(app), "index.html");
        // The folders are made first, since Files.write does not create parent directories.
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<html></html>".getBytes());
        DefaultAppWallActivity wall = Robolectric.buildActivity(DefaultAppWallActivity.class).setup().get();
        WebView view = wall.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, view.getVisibility());
        WebViewClient client = web(wall).getWebViewClient();
        // The error comes before onPageFinished, and the finished page must still count as failed.
        client.onReceivedError(view, WebViewClient.ERROR_FILE_NOT_FOUND, "failed", "file://" + page);
        client.onPageFinished(view, "file://" + page);
        assertEquals(View.GONE, view.getVisibility());
        assertNotNull(wall.findViewById(R.id.emptyer_text));

        // A later load that succeeds is reported as a success.
        List<String> results = new ArrayList<>();
        ((IWebView) view).setWebViewLoadResult(new IWebView.LoadResultListener() {
            public void onLoadSuccess() {
                results.add("success");
            }

            public void onLoadFailure() {
                results.add("failure");
            }
        });
        // A start and a finish with no error between them must give exactly one success and no
        // failure.
        client.onPageStarted(view, "file://" + page, null);
        client.onPageFinished(view, "file://" + page);
        assertEquals(Collections.singletonList("success"), results);
    }
}
