package com.ixdenor.analytics.mobile.tjy.base.functional;

/** A value that may be absent. */
public final class Optional {
    private final Object value;

    private Optional(Object value) {
        this.value = value;
    }

    public static Optional empty() {
        return new Optional(null);
    }

    public static Optional of(Object value) {
        return new Optional(value);
    }

    /** The value, or other when it is absent. */
    public Object orElse(Object other) {
        return value != null ? value : other;
    }
}
