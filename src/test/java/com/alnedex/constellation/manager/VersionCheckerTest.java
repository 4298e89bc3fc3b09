/*
 * Covers two version rules. The first test waits for start-up to store the installed version and
 * then raises the package's version code. It follows the overlay flag through two version checks,
 * recording the ver field of each incrConfig request with StubServerRule.sent. The second test
 * drives GuideManager's upgrade prompt through repeated and changed target versions.
 */
package com.alnedex.constellation.manager;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;

import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;
import com.alnedex.constellation.module.preload.PreloadTask;
import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.util.AppUtil;
import com.open.appwall.webview.AppWallConfigManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPrefs prefs = AppPrefs.getInstance();

    @Test
    public void anUpgradeSetsTheOverlayFlagSoTheAppWallAsksForVer0() {
        // -1 is the stored value until the start-up check writes one.
        Wait.until("start-up version check", () -> prefs.getVersionCode() != -1);
        int installed = AppUtil.getAppVersionCode(app);
        // The stored code must be 111 and the flag off, so start-up saw no upgrade.
        assertEquals(111, prefs.getVersionCode());
        assertFalse(prefs.isOverlayInstalled());
        // Saved config version 2 is what an ordinary preload must send as ver, as the final list
        // shows.
        AppWallConfigManager.getInstance(app).saveConfigVersion(app, "2");
        // Registered before both preloads, so their two ver values are recorded in order.
        List<String> vers = StubServerRule.sent("/gateweb/profile/incrConfig", "ver");
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        // Raising the shadow package's version code is how an upgrade looks to checkVersionChange:
        // 111 becomes 112 and is stored.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = installed + 1;
        VersionChecker.checkVersionChange(app);
        assertTrue(prefs.isOverlayInstalled());
        assertEquals(installed + 1, prefs.getVersionCode());
        new PreloadTask().preloadByRequest(activity, 3);
        // Counting to 1 before the next check keeps the two requests' values apart.
        Wait.until("incrConfig after the upgrade", () -> vers.size() == 1);

        // The next ordinary start clears the flag: the stored version is sent again.
        VersionChecker.checkVersionChange(app);
        assertFalse(prefs.isOverlayInstalled());
        new PreloadTask().preloadByRequest(activity, 3);
        Wait.until("incrConfig after a start", () -> vers.size() == 2);
        // ver 0 while the overlay flag is set, then the saved 2 after the next ordinary start.
        assertEquals(Arrays.asList("0", "2"), vers);
    }

    @Test
    public void aNewTargetVersionShowsTheUpgradePromptAgain() {
        // Robolectric's framework clock starts in 1970; DateUtils.isToday needs today's date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The first call stores 112; the check time and close count 3 are set after it, so
        // repeating 112 must keep them and hide the prompt.
        GuideManager.updateTargetVersion("112");
        prefs.setVerUpgradeCheckedTime(System.currentTimeMillis());
        prefs.setVerUpgradeCloseCount(3);
        GuideManager.updateTargetVersion("112");
        assertFalse(GuideManager.shouldShowVerUpgrade());
        // A different target, 113, must make the prompt show again despite today's check and the
        // close count.
        GuideManager.updateTargetVersion("113");
        assertTrue(GuideManager.shouldShowVerUpgrade());
    }
}
