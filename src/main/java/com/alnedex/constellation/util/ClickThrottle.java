/*
 * Tells whether a click repeats the previous one by comparing ids and elapsed nanoseconds, keeping
 * one static record for the whole app.
 */
package com.alnedex.constellation.util;

public class ClickThrottle {
    private static long lastTime;
    private static int lastId = -1;

    public static boolean isDoubleClick() {
        return isDoubleClick(-1);
    }

    public static boolean isDoubleClick(int id) {
        return isDoubleClick(id, 500_000_000);
    }

    /**
     * A repeat of the same id within maxPeriod (default 500 000 000 ns, half a second) returns
     * true and keeps the old timestamp, so the window counts from the last accepted click; any
     * other click resets it.
     */
    public static boolean isDoubleClick(int id, long maxPeriod) {
        long period = System.nanoTime() - lastTime;
        boolean isDoubleClick = lastId == id && period < maxPeriod;
        if (!isDoubleClick) {
            lastId = id;
            lastTime = System.nanoTime();
        }
        return isDoubleClick;
    }
}
