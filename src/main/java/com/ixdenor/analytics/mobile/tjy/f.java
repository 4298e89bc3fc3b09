package com.ixdenor.analytics.mobile.tjy;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/** Base of the video tracker bd. */
abstract class f {
    WeakReference g = new WeakReference(null);

    f(String adKey, a_2 companion, ap state) {
    }

    protected abstract Map a();

    protected JSONObject a(MoatAdEvent event) {
        return new JSONObject();
    }

    /** Whether the playhead has reached the duration; false while the duration is unknown. */
    boolean a(Integer playhead, Integer duration) {
        return playhead != null && duration != null && playhead >= duration;
    }

    void a(String message) {
    }

    boolean a(Map properties, Object key, View view) {
        g = new WeakReference(view);
        return true;
    }
}
