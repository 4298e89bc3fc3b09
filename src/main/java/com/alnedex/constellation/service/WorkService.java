/*
 * Runs background jobs one intent at a time on the IntentService worker thread. The static start
 * methods tag an intent with an action, and onHandleIntent dispatches to preload, horoscope pull
 * or notification push. The pull and push handlers each check a time-of-day window, a minimum
 * interval and, for the pull, network access before doing work. The shown-today timestamp in
 * AppPrefs keeps the notification to once a day.
 */
package com.alnedex.constellation.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.manager.HoroscopeManager;
import com.alnedex.constellation.model.entity.Horoscope;
import com.alnedex.constellation.module.notification.HoroscopeNotifier;
import com.alnedex.constellation.module.preload.PreloadTask;
import com.alnedex.constellation.util.Logger;
import com.alnedex.constellation.util.NetworkUtil;

import java.util.Calendar;

public class WorkService extends IntentService {
    private static final String ACTION_PRELOAD = "com.alnedex.constellation.service.action.preload";
    private static final String ACTION_PULL_HOROSCOPE = "com.alnedex.constellation.service.action.pull_horoscope";
    private static final String ACTION_PUSH_NOTIFY = "com.alnedex.constellation.service.action.push_notify";
    /**
     * Held in memory only, starting at 0, so it throttles push attempts just for the life of this
     * service instance.
     */
    long lastPushTime;

    public static void startPreload(Context context) {
        Intent intent = new Intent(context, WorkService.class);
        intent.setAction(ACTION_PRELOAD);
        context.startService(intent);
    }

    public static void startPullHoroscope(Context context) {
        Intent intent = new Intent(context, WorkService.class);
        intent.setAction(ACTION_PULL_HOROSCOPE);
        context.startService(intent);
    }

    public static void startPushNotify(Context context) {
        Intent intent = new Intent(context, WorkService.class);
        intent.setAction(ACTION_PUSH_NOTIFY);
        context.startService(intent);
    }



    public WorkService() {
        super("WorkService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an unknown action is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_PULL_HOROSCOPE.equals(action)) {
                handlePullHoroscope();
            } else if (ACTION_PUSH_NOTIFY.equals(action)) {
                handlePushNotify();
            } else if (ACTION_PRELOAD.equals(action)) {
                handlePreload(this);
            }
        }
    }

    private void handlePreload(Context ctx) {
        Logger.print("zst_ws", "handleActionPreload");
        PreloadTask task = new PreloadTask();
        task.preloadAll(ctx);
    }

    // Pulls today's horoscope early in the morning, at most once per half hour and only when online.
    private void handlePullHoroscope() {
        Logger.print("zst_ws", "handleActionPullHoroscope");
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 0 to 8 pass, so 8:59 still pulls and 9:00 stops.
        if (hour > 8) {
            Logger.print("zst_ws", "pull fail by hour : " + hour );
            return;
        }
        long pullTimeStamp = AppPrefs.getInstance().getHoroscopePullTimestamp();
        long curTimeMillis = System.currentTimeMillis();
        // 1800000 ms is 30 minutes. A stored timestamp of 0 always passes, so the first pull is
        // not blocked.
        if (curTimeMillis - pullTimeStamp < 1800000) {
            Logger.print("zst_ws", "pull fail by interval");
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(this)) {
            Logger.print("zst_ws", "pull fail by network ");
            return;
        }

        int id = AppPrefs.getInstance().getConstellationId();
        Horoscope cachedHoroscope = HoroscopeManager.getInstance().getValidHoroscope(id, 1);

        // A pull starts only when no valid cached horoscope exists. The timestamp is stored when
        // the update starts, so a failed update still blocks the next 30 minutes.
        if (cachedHoroscope == null) {
            HoroscopeManager.getInstance().updateHoroscope(this, id, 1);
            AppPrefs.getInstance().setHoroscopePullTimestamp(curTimeMillis);
            Logger.print("zst_ws", "pull start ");
        }
    }

    // Shows the daily horoscope notification between 8:00 and 15:00, once a day.
    private void handlePushNotify() {
        long curTimeMillis = System.currentTimeMillis();
        int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int curMin = Calendar.getInstance().get(Calendar.MINUTE);
        // The window runs from 8:00 through 15:00 exactly. 15:01 is rejected by the minute check,
        // and 14:59 passes.
        if (curHour < 8 || curHour > 15 || (curHour == 15 && curMin > 0)) {
            Logger.print("zst_ws", "push notify false after 15 or before 8");
            return;
        }
        long notifyPushInterval = getPushInterval(curTimeMillis);
        // An interval of 0 turns the check off. With lastPushTime at 0, the difference is large
        // enough that the first attempt always passes.
        if (notifyPushInterval > 0 && notifyPushInterval > curTimeMillis - lastPushTime) {
            Logger.print("zst_ws", "push notify false interval : " + notifyPushInterval);
            return;
        }

        // The attempt time is recorded before the switch, shown-today and cache checks, so an
        // attempt that stops at any of them still counts for the 30-minute spacing.
        lastPushTime = curTimeMillis;
        if (!AppPrefs.getInstance().isNotificationEnabled()) {
            Logger.print("zst_ws", "push notify switchfalse");
            return;
        }

        long notifyShownTimestamp = AppPrefs.getInstance().getNotifyShownTimestamp();
        if (DateUtils.isToday(notifyShownTimestamp)) {
            Logger.print("zst_ws", "push notify false show today");
            return;
        }

        int id = AppPrefs.getInstance().getConstellationId();
        Horoscope cachedHoroscope = HoroscopeManager.getInstance().getValidHoroscope(id, 1);

        // Nothing is fetched here; the notification shows only a horoscope that the pull job has
        // already cached.
        if (cachedHoroscope == null) {
            Logger.print("zst_ws", "push notify false not cache");
            return;

        }
        HoroscopeNotifier.showNotification(this, cachedHoroscope);

    }

    // No minimum interval until 8:30, half an hour between attempts afterwards.
    private long getPushInterval(long curTimeMillis) {
        // Only hour and minute are set, so the target keeps today's date and the current seconds.
        // At 8:20 this returns 0, and at 9:00 it returns 1800000.
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.set(Calendar.HOUR_OF_DAY, 8);
        targetCalendar.set(Calendar.MINUTE, 30);
        if (curTimeMillis <= targetCalendar.getTimeInMillis()) {
            return 0;
        }
        return 1800000;

    }
}
