/*
 * Reads the active network through ConnectivityManager. Both public methods go through
 * getActiveNetwork, which gives null for a null context or a missing service, and each treats null
 * or not connected as offline.
 */
package com.alnedex.constellation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * 1 Wi-Fi, 2 mobile; 0 when offline, for any other transport and for a null context.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // For example, active Wi-Fi gives 1. Transports such as Ethernet fall to default and give
        // 0, the same as offline.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 0;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        // The system service may be null, so it is checked before the active network is read.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
