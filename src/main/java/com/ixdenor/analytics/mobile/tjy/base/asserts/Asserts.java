/*
 * The check method has an empty body, so every call returns normally, null included.
 */
package com.ixdenor.analytics.mobile.tjy.base.asserts;

public class Asserts {
    public static void checkNotNull(Object value) {
    }
}
