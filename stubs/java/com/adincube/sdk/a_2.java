// Stand-in for the AdinCube SDK (no ad service): the SDK entry points.
package com.adincube.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Collections;

public class a_2 {
    /** Native ads. */
    public static class b_2 {
        /** Loads one placeholder ad and posts it on the main thread. */
        public static void a(Context context, d_2 callback) {
            new Handler(Looper.getMainLooper()).post(() -> callback.a(Collections.singletonList(new e_2())));
        }

        /** Registers the ad's view (nothing to do here). */
        public static void a(ViewGroup view, e_2 ad) {
        }
    }

    /** Interstitial ads. */
    public static class a_3 {
        /** Releases the activity's ads (nothing to do here). */
        public static void a(Activity activity) {
        }
    }
}
