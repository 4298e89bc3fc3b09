// Stand-in for the Twitter Kit's Twitter: initialize only logs.
package com.twitter.sdk.android.core;

import android.util.Log;

public class Twitter {

    public static void initialize(TwitterConfig config) {
        Log.d("Twitter", "initialize");
    }
}
