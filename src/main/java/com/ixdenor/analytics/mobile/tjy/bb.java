package com.ixdenor.analytics.mobile.tjy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Map;

/**
 * One queued proxy call: the method plus weakly held arguments, replayed later by ay.b().
 */
class bb {
    final ay a;
    // Strong references to map and integer arguments so they are not collected
    private final LinkedList c;
    final WeakReference[] b;
    final Method d;

    bb(final ay owner, final Method method, Object... args) {
        super();
        this.a = owner;
        this.c = new LinkedList();
        // Proxy passes null args for methods without parameters. The shared empty array keeps the
        // argument count at 0.
        if (args == null) {
            args = ay.a;
        }
        final WeakReference[] argRefs = new WeakReference[args.length];
        int i = 0;
        for (final Object obj : args) {
            if (obj instanceof Map || obj instanceof Integer) {
                this.c.add(obj);
            }
            // Other arguments can be collected before replay and then arrive as null.
            argRefs[i++] = new WeakReference(obj);
        }
        this.b = argRefs;
        this.d = method;
    }
}
