// Stand-in for the analytics SDK class com.c.a.b_2 (event reporting): only logs. The class and
// method names are the ones the app calls.
package com.c.a;

import android.content.Context;
import android.util.Log;

public class b_2 {

    private static final String TAG = "Analytics";

    public static void a(Context context, String event) {
        Log.d(TAG, event);
    }

    public static void a(Context context, String event, String value) {
        Log.d(TAG, event + " " + value);
    }
}
