/*
 * Package-private bridge that forwards an event name, with an optional value, to b_2.a using the
 * application context.
 */
package com.alnedex.constellation.statistics;

import android.content.Context;

public class AnalyticsSender {
    static void logEvent(Context context, String event) {
        com.c.a.b_2.a(context.getApplicationContext(), event);
    }

    static void logEvent(Context context, String event, String value) {
        com.c.a.b_2.a(context.getApplicationContext(), event, value);
    }
}
