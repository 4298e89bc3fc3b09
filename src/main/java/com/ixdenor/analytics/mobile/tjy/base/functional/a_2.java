package com.ixdenor.analytics.mobile.tjy.base.functional;

/** A value that may be absent. */
public final class a_2 {
    private final Object value;

    private a_2(Object value) {
        this.value = value;
    }

    public static a_2 a() {
        return new a_2(null);
    }

    public static a_2 a(Object value) {
        return new a_2(value);
    }

    /** The value, or other when it is absent. */
    public Object c(Object other) {
        return value != null ? value : other;
    }
}
