/*
 * Reporting means printing the stack trace to standard error.
 */
package com.ixdenor.analytics.mobile.tjy.base.exception;

public class Exceptions {
    public static void report(Exception e) {
        e.printStackTrace();
    }
}
