package com.alnedex.malacca.util;

import android.content.Context;

public class NetworkUtil {

    /**
     * The app's network codes: 0 none or unknown (also for a null context), 1 Wi-Fi, 2 mobile.
     */
    public static int getNetworkType(Context context) {
        return com.alnedex.constellation.util.NetworkUtil.getNetworkType(context);
    }
}
