/*
 * Entry point for the SDK: init keeps the application context in a static field, then starts the
 * request layer with the app config, user id and request callback.
 */
package com.alnedex.malacca;

import android.content.Context;

import com.alnedex.malacca.model.AppConfig;
import com.alnedex.malacca.request.Requester;
import com.alnedex.malacca.request.RequestListener;

public class Malacca {

    public static Context appContext = null;

    public static void init(Context context, AppConfig appConfig, String uid, RequestListener requestListener) {
        // This is set before Requester.start runs, so appContext is filled even when start turns
        // the call down.
        appContext = context.getApplicationContext();
        Requester.start(context, appConfig, uid, requestListener);
    }
}
