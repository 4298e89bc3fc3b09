/*
 * Keeps the app's background work going. Each start of this service asks WorkService to pull the
 * horoscope and check the notification. It also re-arms a repeating 15-minute alarm whose
 * PendingIntent starts this same service again. The alarm is set in onCreate, each onStartCommand
 * and onDestroy, so stopping the service still leaves a pending restart.
 */
package com.alnedex.constellation.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alnedex.constellation.util.Logger;

public class KeepAliveService  extends Service {
    private PendingIntent alarmIntent = null;
    /**
     * Alarm period in milliseconds: 15 × 60 × 1000 = 900000, so 15 minutes.
     */
    private long interval= 15 * 60 * 1000;

    public static void start(Context context) {
        context.startService(new Intent(context, KeepAliveService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.print("zst_keep", "onCreate");
        Intent intent = new Intent(this, KeepAliveService.class);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this service and makes a new
        // one, which the alarm uses to call startService.
        alarmIntent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        scheduleAlarm();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.print("zst_keep", "onStartCommand");
        startWorkServices();
        scheduleAlarm();
        // START_STICKY asks the system to recreate the service after it kills it for memory.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        scheduleAlarm();
        super.onDestroy();
    }

    private void startWorkServices() {
        WorkService.startPullHoroscope(this);
        WorkService.startPushNotify(this);
    }


    // Re-arms a repeating alarm that restarts this service every interval.
    private void scheduleAlarm() {
        long period = interval;
        // Cancelling first leaves only one alarm. RTC alarms do not wake a sleeping device, so a
        // tick may be delivered late.
        cancelAlarm();
        long triggerAtTime = System.currentTimeMillis() + period;
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC, triggerAtTime, period, alarmIntent);
    }

    private void cancelAlarm() {
        if (alarmIntent != null) {
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            am.cancel(alarmIntent);
        }
    }
}
