// Stand-in for the third-party CoreConfig SDK switch: only logs.
package com.thirdparty.core;

import android.util.Log;

public class CoreConfig {

    public static void setEnabled(boolean enabled) {
        Log.d("CoreConfig", "setEnabled " + enabled);
    }
}
