/*
 * Builds and posts one push notification with a custom layout filled from a NotificationMessage.
 * The message supplies the tap intent, icons, title, text, priority and id; the view also gets a
 * white background and the current time. Posting under msg.getId() means a later message with the
 * same id replaces the earlier notification.
 */
package com.alnedex.constellation.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.alnedex.constellation.R;
import com.alnedex.constellation.model.entity.NotificationMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotificationHelper {

    public static void showPushNotification(Context context, int requestCode, NotificationMessage msg) {
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager nothing is posted.
        if (nm == null) {
            return;
        }

        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent for this requestCode take
        // this intent's extras.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, requestCode, msg.getIntent(),
                        PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.layout_push_notification_style);

        remoteViews.setImageViewResource(R.id.push_img, msg.getLargeIcon());

        // A 1x1 bitmap painted white is set as the push_bg image.
        Bitmap background = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(background);
        canvas.drawColor(Color.WHITE);
        remoteViews.setImageViewBitmap(R.id.push_bg, background);

        remoteViews.setTextViewText(R.id.push_title, msg.getTitle());
        remoteViews.setTextViewText(R.id.push_desc, msg.getContent());

        // Local 24-hour time, e.g. 14:05.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String pushTime = dateFormat.format(new Date(System.currentTimeMillis()));
        remoteViews.setTextViewText(R.id.push_time, pushTime);

        // Auto-cancel removes the notification once tapped; the ticker shows the app name.
        builder.setCustomContentView(remoteViews)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setTicker(context.getResources().getString(R.string.app_name))
                .setPriority(msg.getPriority())
                .setSmallIcon(msg.getSmallIcon())
                .setAutoCancel(true);

        Notification notification = builder.build();

        // Set on the built notification, so it plays the default sound.
        notification.defaults = Notification.DEFAULT_SOUND;

        nm.notify(msg.getId(), notification);
    }
}
