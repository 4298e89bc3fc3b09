/*
 * Reads device details from a context: the language of the configuration's locale and, when the
 * permission is granted, the Wi-Fi MAC address.
 */
package com.alnedex.malacca.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;

public class DeviceUtil {

    /**
     * Language code of the context's locale, e.g. "es".
     */
    public static String getLanguage(Context context) {
        // Uses the configuration's primary locale, so the result follows the locale the resources
        // are using now.
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Wi-Fi MAC address, or null without ACCESS_WIFI_STATE or Wi-Fi info.
     */
    @SuppressLint("HardwareIds")
    public static String getMac(Context context) {
        // A missing permission gives null, the same result as missing Wi-Fi info, so callers
        // cannot tell the two apart.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // The service is taken from the application context, not from the context passed in.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        return info != null ? info.getMacAddress() : null;
    }
}
