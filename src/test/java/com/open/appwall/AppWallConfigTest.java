package com.open.appwall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;
import com.alnedex.constellation.module.preload.PreloadTask;
import com.open.appwall.network.ResponseListener;
import com.open.appwall.network.base.BaseNetRequest;
import com.open.appwall.utils.Md5Utils;
import com.open.appwall.webview.AppWallConfig;
import com.open.appwall.webview.AppWallConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppWallConfigTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final File dir = new File(AppWallConfig.getAppWallDir(app));
    private final File page = new File(dir, "index.html");
    private final int before = Collections.frequency(stub.server.requests, "/appwall/appwall-2.zip");

    /** Runs PreloadTask's app-wall request (as the splash does) until the page is written. */
    public static void preload(Application app) {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new PreloadTask().preloadByRequest(activity, 3);
        File page = new File(AppWallConfig.getAppWallDir(app), "index.html");
        Wait.until("the app-wall page", () -> page.exists() && read(page).endsWith("</html>\n"));
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), UTF_8);
    }

    /** Downloads of the server's zip during this test. */
    private int downloads() {
        return Collections.frequency(stub.server.requests, "/appwall/appwall-2.zip") - before;
    }

    private static void answer(Application app, final JSONObject response) {
        AppWallManager.execute(new BaseNetRequest(app, false, "9", "1", "1", "0") {
            @Override
            public void request(ResponseListener callback) {
                if (response != null) {
                    callback.handleResponse(response);
                } else {
                    callback.loadCache();
                }
            }
        });
    }

    private static JSONObject appFamily(JSONObject configData) throws Exception {
        return new JSONObject().put("ver", "5").put("data", new JSONArray()
                .put(new JSONObject().put("configName", "appFamily").put("configData", configData)));
    }

    @Test
    public void preloadStoresConfigAndUnzipsTheServersZip() throws Exception {
        preload(app);

        SharedPreferences prefs = app.getSharedPreferences("common_data", Context.MODE_PRIVATE);
        assertEquals("2", prefs.getString("ver_incrConfig", null));
        JSONObject config = new JSONObject(prefs.getString("appFamily", "")).getJSONObject("configData");
        JSONObject zip = config.getJSONObject("zip");
        assertEquals(zip.getString("md5"), Md5Utils.md5(new File(dir, "appwall-2.zip")));
        assertEquals("Brújula", new JSONArray(config.getString("data")).getJSONObject(0).getString("name"));
        assertTrue(read(page).contains("Android.getAppWallData()"));
        assertTrue(stub.server.requests.contains("/gateweb/profile/incrConfig"));
        assertEquals(1, downloads());
    }

    @Test
    public void aMatchingLocalZipIsReusedAndAStaleOneFetchedAgain() throws Exception {
        preload(app);
        // The next answer has the same version, so only the stored config's zip module applies.
        page.delete();
        preload(app);
        assertEquals(1, downloads());

        Files.write(new File(dir, "appwall-2.zip").toPath(), "stale".getBytes(UTF_8));
        page.delete();
        preload(app);
        assertEquals(2, downloads());
        assertEquals(AppWallConfigManager.getInstance(app).getAppWallConfig().zipModule.md5,
                Md5Utils.md5(new File(dir, "appwall-2.zip")));

        // A non-200 answer keeps the stored version.
        answer(app, null);
        assertEquals("2", app.getSharedPreferences("common_data", Context.MODE_PRIVATE).getString("ver_incrConfig", null));
    }

    @Test
    public void withoutAZipModuleTheAssetZipIsUnzipped() throws Exception {
        answer(app, appFamily(new JSONObject().put("switch", 1).put("data", "[]")));

        InputStream asset = app.getAssets().open("appFamily.zip");
        byte[] bytes = new byte[asset.available()];
        asset.read(bytes);
        assertArrayEquals(bytes, Files.readAllBytes(new File(dir, "appFamily.zip").toPath()));
        assertTrue(read(page).contains("Android.openUrl(app.url)"));
        assertEquals("5", app.getSharedPreferences("common_data", Context.MODE_PRIVATE).getString("ver_incrConfig", null));
    }

    @Test
    public void aZipOutsideTheDirIsSkippedAndAFailedDownloadLeavesNoPage() throws Exception {
        preload(app);
        String url = AppWallConfigManager.getInstance(app).getAppWallConfig().zipModule.url;
        JSONObject zip = new JSONObject().put("fileName", "../escape.zip").put("md5", "0").put("url", url);

        answer(app, appFamily(new JSONObject().put("zip", zip)));
        assertTrue(page.exists());
        assertFalse(new File(app.getFilesDir(), "escape.zip").exists());
        assertEquals(1, downloads());

        zip.put("fileName", "gone.zip").put("url", url.replace("appwall-2.zip", "gone.zip"));
        answer(app, appFamily(new JSONObject().put("zip", zip)));
        assertTrue(stub.server.requests.contains("/appwall/gone.zip"));
        assertEquals(0, dir.list().length);
    }
}
