package com.ixdenor.analytics.mobile.tjy;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.List;

/**
 * Handler behind the proxy built by newProxy(state, targetFactory, spec). Calls are queued until
 * the target exists, then replayed and forwarded.
 */
class ay implements InvocationHandler {
    static final Object[] NO_ARGS = new Object[0];
    private final LinkedList queue;
    private final LinkedList overflowQueue;
    private final ap state;
    private final ba targetFactory;
    private final bc spec;
    private Object target;
    boolean creationTried;

    ay(final ap state, final ba targetFactory, final bc spec) {
        super();
        com.ixdenor.analytics.mobile.tjy.base.asserts.Asserts.checkNotNull(state);
        com.ixdenor.analytics.mobile.tjy.base.asserts.Asserts.checkNotNull(targetFactory);
        com.ixdenor.analytics.mobile.tjy.base.asserts.Asserts.checkNotNull(spec);
        this.state = state;
        this.targetFactory = targetFactory;
        this.spec = spec;
        state.a(new az(this));
        this.queue = new LinkedList();
        this.overflowQueue = new LinkedList();
    }

    /**
     * The proxy implements only spec.a() and is defined in that interface's class loader.
     */
    static Object newProxy(final ap state, final ba targetFactory, final bc spec) {
        final Class iface = spec.a();
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class[]{iface},
                new ay(state, targetFactory, spec));
    }

    /**
     * Default result when no target handles a call: true for a boolean return type, null
     * otherwise.
     */
    private Object defaultResult(final Method method) {
        try {
            if (boolean.class.equals(method.getReturnType())) {
                return true;
            }
        } catch (Exception e) {
            com.ixdenor.analytics.mobile.tjy.base.exception.Exceptions.report(e);
        }
        return null;
    }

    private Object dispatch(final Method method, final Object[] args) throws IllegalAccessException,
            InvocationTargetException {
        // Object methods run on the handler itself. toString swaps this class name for the
        // interface name.
        if (Object.class.equals(method.getDeclaringClass())) {
            final String name = method.getName();
            final Class targetType = spec.a();
            if ("getClass".equals(name)) {
                return targetType;
            } else if ("toString".equals(name)) {
                return String.valueOf(method.invoke(this, args))
                        .replace(ay.class.getName(), targetType.getName());
            } else {
                return method.invoke(this, args);
            }
        }

        // creationTried set while target is null means target creation failed, so queued calls are
        // dropped and every call gets the default.
        if (creationTried && target == null) {
            // we already tried, and failed - do nothing and return default
            clearQueues();
            return defaultResult(method);
        }

        // In state ON the target is created if needed, and pending calls are replayed before this
        // call is forwarded, so call order is kept.
        if (state.a() == ar.ON) {
            createTargetAndReplay();
            if (target != null) {
                return method.invoke(target, args);
            }
        }

        if (state.a() == ar.OFF) {
            if (!creationTried || target != null) {
                enqueue(method, args);
            }
        }

        return defaultResult(method);
    }

    /**
     * Creates the target at most once. A failed attempt still sets creationTried, so creation is
     * never retried.
     */
    final void createTargetAndReplay() {
        if (!creationTried) {
            try {
                target = targetFactory.a().orElse(null);
            } catch (Exception e) {
            }
            creationTried = true;
        }
        if (target != null) {
            // Calls in queue replay before those in overflowQueue, and each list is emptied
            // afterwards. A failing call is skipped. Arguments collected since queuing are passed
            // as null.
            final List<LinkedList> lists = new LinkedList();
            lists.add(this.queue);
            lists.add(this.overflowQueue);
            for (final LinkedList list: lists) {
                for (final Object o : list) {
                    try {
                        final bb call = (bb) o;
                        final Object[] args = new Object[call.argRefs.length];
                        int i = 0;
                        for (final WeakReference obj : call.argRefs) {
                            args[i++] = obj.get();
                        }
                        call.method.invoke(target, args);
                    } catch (Exception e) {
                    }
                }
                list.clear();
            }
        }
    }

    private void enqueue(final Method method, final Object[] args) {
        // Example: after 20 queued calls, queue holds calls 1-5 and overflowQueue holds calls
        // 11-20.
        if (queue.size() < 5) {
            queue.add(new bb(this, method, args));
        } else {
            // If the first queue is full, dump into the overflow queue.
            // When the overflow queue gets full, replace older events with newer ones.
            if (overflowQueue.size() >= 10) {
                overflowQueue.removeFirst();
            }
            overflowQueue.add(new bb(this, method, args));
        }
    }

    private void clearQueues() {
        queue.clear();
        overflowQueue.clear();
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) {
        try {
            return dispatch(method, args);
        } catch (Exception e) {
            com.ixdenor.analytics.mobile.tjy.base.exception.Exceptions.report(e);
            return defaultResult(method);
        }
    }
}
