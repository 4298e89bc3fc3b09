/*
 * One call taking a raw property map, duration and view, returning a boolean.
 */
package com.ixdenor.analytics.mobile.tjy;

import android.view.View;

import java.util.Map;

public interface ReactiveVideoTracker {
    boolean trackVideoAd(Map videoProperties, Integer duration, View videoView);
}
