// Stand-in for the AppsFlyer SDK's AppsFlyerLib: only logs.
package com.appsflyer;

import android.app.Application;
import android.util.Log;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setAndroidIdData(String androidId) {
        Log.d(TAG, "setAndroidIdData " + androidId);
    }

    /**
     * Ignores devKey; the real SDK starts session tracking here.
     */
    public void startTracking(Application application, String devKey) {
        Log.d(TAG, "startTracking");
    }
}
