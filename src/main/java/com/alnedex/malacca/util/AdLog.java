package com.alnedex.malacca.util;

import android.util.Log;

/**
 * Malacca's logging. Callers check debug or enabled before logging; both are off.
 */
public class AdLog {

    public static boolean debug = false;
    public static boolean enabled = false;

    private static final String TAG = "Malacca";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logException(Exception e) {
        Log.e(TAG, "exception", e);
    }
}
