/*
 * Pairs an event type with an optional playhead; both start null.
 */
package com.ixdenor.analytics.mobile.tjy;

public class MoatAdEvent {
    public MoatAdEventType eventType;
    public Integer adPlayhead;
}
