/*
 * Converts sizes with display metrics read once from AppInfo.context when the class loads, so that
 * context has to be set before first use or loading fails.
 */
package com.alnedex.constellation.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.alnedex.constellation.AppInfo;

public class DensityUtil {

    public static final DisplayMetrics metrics = AppInfo.context.getResources().getDisplayMetrics();

    /**
     * Any unit other than the four handled returns 0.
     */
    private static float applyUnit(int unit, float value, DisplayMetrics metrics) {
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_DIP:
            case TypedValue.COMPLEX_UNIT_SP:
                return TypedValue.applyDimension(unit, value, metrics);
            // 6: pixels to dp
            case 6:
                return value / metrics.density;
            // 7: pixels to sp
            case 7:
                return value / metrics.scaledDensity;
            default:
                return 0;
        }
    }

    /**
     * The cast truncates, e.g. 10 dp at density 2.625 is 26.25 and becomes 26.
     */
    public static int dpToPx(float value) {
        return (int) applyUnit(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }

    public static int getScreenWidth() {
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        return metrics.heightPixels;
    }
}
