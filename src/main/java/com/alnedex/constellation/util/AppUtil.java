/*
 * Reads and acts on installed packages through the context's PackageManager. Each helper turns a
 * missing package or a missing handler into a fallback value or a logged trace instead of passing
 * the exception on.
 */
package com.alnedex.constellation.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppUtil {

    /**
     * -1 when the package info cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            // Flags 0 ask for no extra package data; only the versionCode of the app itself is
            // read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            // Only whether the lookup throws matters; the returned info is dropped.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Opens the store page of pkg in a market app, or in the browser when no market app is there.
     */
    public static void openMarket(Context context, String pkg) {
        // The market scheme is tried first. A null resolveActivity means no installed app handles
        // it, so the same ACTION_VIEW intent gets the https store page instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        }
        // A context that is not an Activity has no task of its own to start into, so the new-task
        // flag is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Nothing may handle even the https link; that case is only printed.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
