package com.ixdenor.analytics.mobile.tjy;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class bd extends f
        implements ReactiveVideoTracker {
    private Integer duration;

    public bd(String adKey, a_2 companion, ap state) {
        super(adKey, companion, state);
    }

    /**
     * Width and height are sent as 0 when g.get() returns null. Duration stays null until
     * trackVideoAd accepts one.
     */
    @Override
    protected Map a() {
        final Map map = new HashMap();
        Integer width = 0, height = 0;
        View playerView = (View) g.get();
        if (playerView != null){
            width = playerView.getWidth();
            height = playerView.getHeight();
        }
        map.put("duration", duration);
        map.put("width", width);
        map.put("height", height);
        return map;
    }


    /**
     * Overriding the parent class method in order to correct the
     * event type when an AD_EVT_COMPLETE is received before ad completion.
     */
    @Override
    protected JSONObject a(MoatAdEvent event) {
        if (event.eventType == MoatAdEventType.AD_EVT_COMPLETE) {
            if (!a(event.adPlayhead, duration)) {
                // This is not a true completion - set the type to AD_EVT_STOPPED.
                event.eventType = MoatAdEventType.AD_EVT_STOPPED;
            }
        }
        return super.a(event);
    }

    /**
     * Starts tracking the player provided when this method is called.
     *
     * @param videoProperties Properties of the ad.
     * @param duration        duration (The duration of the video creative in milliseconds).
     * @param videoView       The View that holds the ad video.
     * @return True if tracking has successfully started, and false otherwise.
     */
    @Override
    public boolean trackVideoAd(Map videoProperties, Integer duration, View videoView){
        // Durations under 1000 are rejected as probably given in seconds: 30 fails, 30000 is
        // stored. A rejection reports a message and returns false.
        if (duration < 1000) {
            a(String.format("Invalid duration = %d. Please make sure duration is in milliseconds.", duration));
        }
        else {
            // Stored before tracking starts, since the property map and the completion check both
            // read it.
            this.duration = duration;
            return super.a(videoProperties, new Object(), videoView);
        }
        return false;
    }


}
