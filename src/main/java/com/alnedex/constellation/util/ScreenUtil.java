/*
 * Reads the default display's width or height in pixels through the WindowManager on each call.
 */
package com.alnedex.constellation.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * @desc Screen Parameters
 */
public class ScreenUtil {
    /**
     * get screen width
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        // A fresh DisplayMetrics is filled per call, so the result follows the current
        // orientation.
        DisplayMetrics size = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(size);

        return size.widthPixels;
    }

    /**
     * get screen height
     */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Context context) {
        // Same lookup as width; the height is whichever side is vertical right now.
        DisplayMetrics size = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(size);

        return size.heightPixels;
    }
}
