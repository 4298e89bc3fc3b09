/*
 * Holds process-wide static values that the application class fills at startup: app identity, the
 * application context, a store link prefix and a main-thread Handler.
 */
package com.alnedex.constellation;

import android.content.Context;
import android.os.Handler;

public class AppInfo {

    public static String appName;
    public static String packageName;
    public static String version;
    public static Context context;
    public static String storeUrlPrefix = "http://play.google.com/store/apps/details?id=";
    public static Handler handler;

}
