/*
 * Tests KeepAliveService and the two timed jobs of WorkService: a morning horoscope pull and a
 * daily notification. The static start methods queue the jobs. The started helper takes them back
 * from the application's started-service queue, and handle runs each one through onHandleIntent on
 * a fresh WorkService instance. Each job checks the local hour, which the at helper sets by
 * switching the default time zone. Each job also checks AppPrefs state such as the last pull or
 * last shown timestamp. restoreZone puts back the zone captured when the test instance was
 * created.
 */
package com.alnedex.constellation.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.alnedex.constellation.R;
import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;
import com.alnedex.constellation.manager.HoroscopeManager;
import com.alnedex.constellation.model.entity.Horoscope;
import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.prefs.HoroscopeCache;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The keep-alive alarm and WorkService's timed jobs. The service reads the hour from
 * Calendar.getInstance(), so the tests set the local time by choosing the default time zone.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkServiceTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPrefs prefs = AppPrefs.getInstance();
    /**
     * JUnit creates a new instance for each test, so this captures the zone before that test makes
     * any at call.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void keepAliveArmsOneRepeatingAlarmAndStartsPullAndPush() {
        Intent start = started("KeepAliveService");
        // startCommand with flags 0 and start id 1 runs the service's start path once.
        Robolectric.buildService(KeepAliveService.class, start).create().startCommand(0, 1);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // 15 * 60 * 1000 is 900000 ms, a quarter-hour repeat.
        assertEquals(15 * 60 * 1000, alarm.getIntervalMs());
        assertTrue(shadowOf(alarm.operation).isService());
        assertEquals(KeepAliveService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // started discards every intent before its match, so these checks also require
        // pull_horoscope to be queued after KeepAliveService and push_notify after pull_horoscope.
        assertNotNull(started("pull_horoscope"));
        assertNotNull(started("push_notify"));
    }

    @Test
    public void morningPullStoresTodaysHoroscopeOnDisk() {
        prefs.setConstellationId(4);
        // 6:30 falls inside the pull hours, while the next test shows that 9:30 falls outside
        // them.
        at(6, 30);
        WorkService.startPullHoroscope(app);
        handle(started("pull_horoscope"));
        long stamp = prefs.getHoroscopePullTimestamp();
        // The stamp is set at the time of the pull, so it lies within the last minute.
        assertTrue(System.currentTimeMillis() - stamp < 60000);
        Wait.until("today's horoscope on disk", () -> HoroscopeCache.getInstance().loadHoroscopes() != null);
        // Key 41 is sign 4 with fortune type 1.
        Horoscope today = HoroscopeCache.getInstance().loadHoroscopes().get("41");
        assertEquals(1, today.getFortuneType());
        assertTrue(today.getData().size() > 0);

        // With the last pull 40 minutes back, today's entry is still valid: nothing is pulled.
        prefs.setHoroscopePullTimestamp(stamp - 40 * 60000);
        // Forty minutes clears the half-hour gap tested below, so the cached entry alone stops
        // this pull.
        handle(pull());
        assertEquals(stamp - 40 * 60000, prefs.getHoroscopePullTimestamp());
    }

    @Test
    public void morningPullNeedsItsHoursHalfAnHourAndANetwork() {
        prefs.setConstellationId(4);
        // 9:30 is outside the pull hours, so the stamp, never set, stays 0.
        at(9, 30);
        handle(pull());
        assertEquals(0, prefs.getHoroscopePullTimestamp());

        at(6, 30);
        // A pull ten minutes ago is inside the half-hour gap, so the stamp keeps the value set
        // here.
        long recent = System.currentTimeMillis() - 10 * 60000;
        prefs.setHoroscopePullTimestamp(recent);
        handle(pull());
        assertEquals(recent, prefs.getHoroscopePullTimestamp());

        prefs.setHoroscopePullTimestamp(0);
        // With no active network info, the pull is refused even though the hour and the gap are
        // satisfied.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        handle(pull());
        assertEquals(0, prefs.getHoroscopePullTimestamp());
    }

    @Test
    public void dailyNotificationShowsTheSignAndTodaysTextOnce() {
        // DateUtils.isToday checks the shown stamp against the framework clock, so that clock must
        // be aligned first.
        alignClock();
        prefs.setConstellationId(2);
        // Sign 2's entry for today must be cached, because the sign 3 case below shows that
        // nothing is shown without one.
        Horoscope today = cacheToday(2);
        at(10, 0);
        WorkService.startPushNotify(app);
        handle(started("push_notify"));

        // The notification uses id 1 and a custom contentView, which is inflated here to read its
        // texts.
        Notification notification = notifications().getNotification(1);
        View view = notification.contentView.apply(app, null);
        // Sign 2 maps to the taurus string.
        assertEquals(app.getString(R.string.taurus), text(view, R.id.push_title));
        assertEquals(today.getData().get(0).getContent(), text(view, R.id.push_desc));
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(notification.when)), text(view, R.id.push_time));
        // The shown timestamp is what blocks a second notification on the same day, even from a
        // new instance.
        assertTrue(DateUtils.isToday(prefs.getNotifyShownTimestamp()));

        // A later start, even by a new service instance, shows nothing more today.
        app.getSystemService(NotificationManager.class).cancelAll();
        handle(push());
        assertEquals(0, notifications().size());
    }

    @Test
    public void dailyNotificationNeedsItsHoursTheSwitchAndATodaysText() {
        alignClock();
        prefs.setConstellationId(2);
        cacheToday(2);
        // 7:30 and 15:30 both lie outside the notification hours, so both attempts are refused.
        at(7, 30);
        handle(push());
        at(15, 30);
        handle(push());
        at(10, 0);
        prefs.setConstellationId(3); // nothing cached for this sign
        handle(push());
        prefs.setConstellationId(2);
        prefs.setNotificationEnabled(false);
        // This one instance is kept so that the wait started by the refused attempt carries into
        // the next call.
        WorkService service = Robolectric.buildService(WorkService.class).create().get();
        service.onHandleIntent(push());
        prefs.setNotificationEnabled(true);
        // The refused attempt still starts this instance's half-hour wait.
        service.onHandleIntent(push());
        // Every attempt above was refused: nothing was notified and the shown stamp was never set.
        assertEquals(0, notifications().size());
        assertEquals(0, prefs.getNotifyShownTimestamp());

        // A fresh instance has no wait pending, so at 10:00 with sign 2 cached the notification
        // shows.
        handle(push());
        assertEquals(1, notifications().size());
    }

    /** Takes the started service intents up to the one whose component or action ends with name. */
    private Intent started(String name) {
        // Each loop step removes one intent from the queue, and the queue returns null when empty,
        // which ends the loop with a null result.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            // String.valueOf turns a null action into the text null, so an intent without an
            // action is matched by its component only.
            if (i.getComponent().getClassName().endsWith(name) || String.valueOf(i.getAction()).endsWith(name)) {
                return i;
            }
        }
        return null;
    }

    private Intent pull() {
        WorkService.startPullHoroscope(app);
        return started("pull_horoscope");
    }

    private Intent push() {
        WorkService.startPushNotify(app);
        return started("push_notify");
    }

    /** Runs the intent on a new service instance, as after the previous one stopped itself. */
    private void handle(Intent intent) {
        // Calling onHandleIntent directly runs the job synchronously on the test thread.
        Robolectric.buildService(WorkService.class, intent).create().get().onHandleIntent(intent);
    }

    private Horoscope cacheToday(int id) {
        // Fortune type 1 is today's entry, the same type that key 41 holds in the pull test.
        HoroscopeManager.getInstance().updateHoroscope(app, id, 1);
        Wait.until("today's horoscope", () -> HoroscopeManager.getInstance().getValidHoroscope(id, 1) != null);
        return HoroscopeManager.getInstance().getValidHoroscope(id, 1);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Robolectric's framework clock starts in 1970; DateUtils.isToday needs it at today's date. */
    private static void alignClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** Makes the local time h:m now by choosing a default time zone with the fitting offset. */
    private static void at(int h, int m) {
        // utc is the number of minutes since midnight UTC, from 0 to 1439.
        int utc = (int) (System.currentTimeMillis() / 60000 % 1440);
        // Example: at UTC 22:00, utc is 1320; for 6:30 (390), (390 - 1320) % 1440 is -930, and
        // adding 1440 gives 510, so the zone is GMT+08:30.
        int offset = ((h * 60 + m - utc) % 1440 + 1440) % 1440;
        // Offsets above twelve hours are taken the other way: for UTC 02:00 and a target of 15:30
        // the offset is 810, which becomes -630, so the zone is GMT-10:30.
        if (offset > 720) {
            offset -= 1440;
        }
        // Locale.US keeps ASCII digits in the custom GMT+hh:mm id that TimeZone parses.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }
}
