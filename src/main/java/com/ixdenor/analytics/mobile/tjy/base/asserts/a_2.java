package com.ixdenor.analytics.mobile.tjy.base.asserts;

public class a_2 {
    public static void a(Object value) {
    }
}
