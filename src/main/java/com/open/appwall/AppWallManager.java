/*
 * Holds process-wide settings, an app name and an ExternalUrlHandler, in static fields, and runs a
 * BaseNetRequest by handing it its own callback; a null request is ignored.
 */
package com.open.appwall;

import com.open.appwall.network.base.BaseNetRequest;
import com.open.appwall.webview.ExternalUrlHandler;

public class AppWallManager {
    public static String appName = "";
    public static ExternalUrlHandler eventListener;
    public static void setup(String appName, ExternalUrlHandler listener) {
        AppWallManager.appName = appName;
        AppWallManager.eventListener = listener;
    }

    public static void execute(BaseNetRequest netRequest) {
        if (netRequest != null) {
            netRequest.request(netRequest.callback);
        }
    }
}
