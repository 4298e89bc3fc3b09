/*
 * Builds and posts a notification for one horoscope. The title is the constellation's name, the
 * text is the first entry of the horoscope's data, and tapping it opens MainActivity with a
 * request_code extra. After posting, it stores the current time in AppPrefs as the moment a
 * notification was last shown.
 */
package com.alnedex.constellation.module.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.alnedex.constellation.R;
import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.manager.HoroscopeManager;
import com.alnedex.constellation.model.entity.Horoscope;
import com.alnedex.constellation.model.entity.NotificationMessage;
import com.alnedex.constellation.module.main.MainActivity;
import com.alnedex.constellation.util.NotificationHelper;

public class HoroscopeNotifier {

    public static void showNotification(Context ctx, Horoscope horoscope) {
        // Looks up the constellation by the horoscope's id to get the string resource for its
        // name.
        int titleId = HoroscopeManager.getInstance().getConstellation(horoscope.getId()).getNameResource();

        NotificationMessage message = new NotificationMessage();

        message.setTitle(ctx.getResources().getString(titleId));
        // Needs at least one data entry, because an empty list makes get(0) throw before anything
        // is posted.
        message.setContent(horoscope.getData().get(0).getContent());
        message.setSmallIcon(R.drawable.ic_notification_small);
        message.setLargeIcon(R.mipmap.ic_launcher);
        message.setId(1);
        // Priority is set only on Jelly Bean (API 16) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            message.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }

        Intent intent = new Intent(ctx, MainActivity.class);
        intent.putExtra("request_code", 1);
        message.setIntent(intent);
        // The same id 1 is passed here as the one set on the message by setId.
        NotificationHelper.showPushNotification(ctx, 1, message);
        AppPrefs.getInstance().setNotifyShownTimestamp(System.currentTimeMillis());
    }

}
