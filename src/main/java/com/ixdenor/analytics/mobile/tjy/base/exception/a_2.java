package com.ixdenor.analytics.mobile.tjy.base.exception;

public class a_2 {
    public static void a(Exception e) {
        e.printStackTrace();
    }
}
