package com.alnedex.constellation.manager;

import android.app.Application;
import android.os.SystemClock;

import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;
import com.alnedex.constellation.model.entity.VersionBean;
import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.util.AppUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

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
    private VersionBean answer;

    @Test
    public void checkUpdateTellsANewerVersionFromTheLatest() {
        VersionChecker.checkUpdate(app, v -> answer = v);
        Wait.until("upgrade answer", () -> answer != null);
        assertFalse(answer.isNew());
        assertEquals(stub.server.latestVersionCode, answer.getTarget_vercode());

        int latest = stub.server.latestVersionCode;
        stub.server.latestVersionCode = 111;
        try {
            answer = null;
            VersionChecker.checkUpdate(app, v -> answer = v);
            Wait.until("second answer", () -> answer != null);
        } finally {
            stub.server.latestVersionCode = latest;
        }
        assertTrue(answer.isNew());
    }

    @Test
    public void anUpgradeSetsTheOverlayFlagAndAnOrdinaryStartClearsIt() {
        Wait.until("start-up version check", () -> prefs.getVersionCode() != -1);
        int installed = AppUtil.getAppVersionCode(app);
        assertEquals(installed, prefs.getVersionCode());
        assertFalse(prefs.isOverlayInstalled());

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = installed + 1;
        VersionChecker.checkVersionChange(app);
        assertTrue(prefs.isOverlayInstalled());
        assertEquals(installed + 1, prefs.getVersionCode());

        VersionChecker.checkVersionChange(app);
        assertFalse(prefs.isOverlayInstalled());
    }

    @Test
    public void theUpgradePromptWaitsADayAndStopsAfterThreeCloses() {
        // Robolectric's framework clock starts in 1970; DateUtils.isToday needs today's date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        assertTrue(GuideManager.shouldShowVerUpgrade());
        prefs.setVerUpgradeCheckedTime(System.currentTimeMillis());
        assertFalse(GuideManager.shouldShowVerUpgrade());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        prefs.setVerUpgradeCheckedTime(yesterday.getTimeInMillis());
        prefs.setVerUpgradeCloseTime(2);
        assertTrue(GuideManager.shouldShowVerUpgrade());
        prefs.setVerUpgradeCloseTime(3);
        assertFalse(GuideManager.shouldShowVerUpgrade());

        // A new target version starts the count again.
        GuideManager.updateTargetVersion("113");
        assertTrue(GuideManager.shouldShowVerUpgrade());
    }
}
