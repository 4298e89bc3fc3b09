/*
 * Two event kinds; AD_EVT_COMPLETE has ordinal 0, AD_EVT_STOPPED 1.
 */
package com.ixdenor.analytics.mobile.tjy;

public enum MoatAdEventType {
    AD_EVT_COMPLETE, AD_EVT_STOPPED
}
