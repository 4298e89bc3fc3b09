package com.ixdenor.analytics.mobile.tjy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Map;

/**
 * One queued proxy call: the method plus weakly held arguments, replayed later by
 * ay.createTargetAndReplay().
 */
class bb {
    final ay owner;
    // Strong references to map and integer arguments so they are not collected
    private final LinkedList strongArgs;
    final WeakReference[] argRefs;
    final Method method;

    bb(final ay owner, final Method method, Object... args) {
        super();
        this.owner = owner;
        this.strongArgs = new LinkedList();
        // Proxy passes null args for methods without parameters. The shared empty array keeps the
        // argument count at 0.
        if (args == null) {
            args = ay.NO_ARGS;
        }
        final WeakReference[] argRefs = new WeakReference[args.length];
        int i = 0;
        for (final Object obj : args) {
            if (obj instanceof Map || obj instanceof Integer) {
                this.strongArgs.add(obj);
            }
            // Other arguments can be collected before replay and then arrive as null.
            argRefs[i++] = new WeakReference(obj);
        }
        this.argRefs = argRefs;
        this.method = method;
    }
}
