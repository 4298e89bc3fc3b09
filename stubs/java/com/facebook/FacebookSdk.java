// Stand-in for the Facebook SDK's FacebookSdk: the share stand-ins need no set-up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
