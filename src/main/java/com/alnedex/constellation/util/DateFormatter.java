package com.alnedex.constellation.util;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /**
     * True when last was never set (0 or less) or lies on another local day than now.
     */
    public static boolean isExpired(long now, long last) {
        if (last <= 0) {
            return true;
        }
        Calendar nowDay = Calendar.getInstance();
        nowDay.setTimeInMillis(now);
        Calendar lastDay = Calendar.getInstance();
        lastDay.setTimeInMillis(last);
        return nowDay.get(Calendar.YEAR) != lastDay.get(Calendar.YEAR)
                || nowDay.get(Calendar.DAY_OF_YEAR) != lastDay.get(Calendar.DAY_OF_YEAR);
    }

    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Date and time of a time in seconds, written in the given app language ("Spanish" gives es).
     */
    public static CharSequence formatTime(Context context, String language, String seconds) {
        Locale locale = "Spanish".equalsIgnoreCase(language) ? new Locale("es") : Locale.getDefault();
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale);
        return df.format(new Date(Long.parseLong(seconds) * 1000));
    }
}
