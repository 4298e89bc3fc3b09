package com.ixdenor.analytics.mobile.tjy;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.List;

/**
 * Handler behind the proxy built by a(state, targetFactory, spec). Calls are queued until the
 * target exists, then replayed and forwarded.
 */
class ay implements InvocationHandler {
    static final Object[] a = new Object[0];
    private final LinkedList e;
    private final LinkedList f;
    private final ap b;
    private final ba c;
    private final bc d;
    private Object h;
    boolean g;

    ay(final ap state, final ba targetFactory, final bc spec) {
        super();
        com.ixdenor.analytics.mobile.tjy.base.asserts.Asserts.checkNotNull(state);
        com.ixdenor.analytics.mobile.tjy.base.asserts.Asserts.checkNotNull(targetFactory);
        com.ixdenor.analytics.mobile.tjy.base.asserts.Asserts.checkNotNull(spec);
        this.b = state;
        this.c = targetFactory;
        this.d = spec;
        state.a(new az(this));
        this.e = new LinkedList();
        this.f = new LinkedList();
    }

    /**
     * The proxy implements only spec.a() and is defined in that interface's class loader.
     */
    static Object a(final ap state, final ba targetFactory, final bc spec) {
        final Class iface = spec.a();
        final ClassLoader classLoader = iface.getClassLoader();
        final InvocationHandler handler = new ay(state, targetFactory, spec);
        return Proxy.newProxyInstance(classLoader, new Class[]{iface}, handler);
    }

    /**
     * Default result when no target handles a call: true for a boolean return type, null
     * otherwise.
     */
    private Object a(final Method method) {
        try {
            final Class retType = method.getReturnType();
            if (boolean.class.equals(retType)) {
                return true;
            }
        } catch (Exception e) {
            com.ixdenor.analytics.mobile.tjy.base.exception.Exceptions.report(e);
        }
        return null;
    }

    private Object a(final Method method, final Object[] args) throws IllegalAccessException,
            InvocationTargetException {
        // Object methods run on the handler itself. toString swaps this class name for the
        // interface name.
        if (Object.class.equals(method.getDeclaringClass())) {
            final String name = method.getName();
            final Class targetType = d.a();
            if ("getClass".equals(name)) {
                return targetType;
            } else if ("toString".equals(name)) {
                final Object descrip = method.invoke(this, args);
                return String.valueOf(descrip)
                        .replace(ay.class.getName(), targetType.getName());
            } else {
                return method.invoke(this, args);
            }
        }

        // g set while h is null means target creation failed, so queued calls are dropped and
        // every call gets the default.
        if (g && h == null) {
            // we already tried, and failed - do nothing and return default
            c();
            return a(method);
        }

        // In state ON the target is created if needed, and pending calls are replayed before this
        // call is forwarded, so call order is kept.
        if (b.a() == ar.ON) {
            b();
            if (h != null) {
                return method.invoke(h, args);
            }
        }

        if (b.a() == ar.OFF) {
            if (!g || h != null) {
                b(method, args);
            }
        }

        return a(method);
    }

    /**
     * Creates the target at most once. A failed attempt still sets g, so creation is never
     * retried.
     */
    final void b() {
        if (!g) {
            try {
                h = c.a().orElse(null);
            } catch (Exception e) {
            }
            g = true;
        }
        if (h != null) {
            // Calls in e replay before those in f, and each list is emptied afterwards. A failing
            // call is skipped. Arguments collected since queuing are passed as null.
            final List<LinkedList> lists = new LinkedList();
            lists.add(this.e);
            lists.add(this.f);
            for (final LinkedList list: lists) {
                for (final Object o : list) {
                    try {
                        final bb call = (bb) o;
                        final Object[] args = new Object[call.b.length];
                        int i = 0;
                        for (final WeakReference obj : call.b) {
                            args[i++] = obj.get();
                        }
                        call.d.invoke(h, args);
                    } catch (Exception e) {
                    }
                }
                list.clear();
            }
        }
    }

    private void b(final Method method, final Object[] args) {
        // Example: after 20 queued calls, e holds calls 1-5 and f holds calls 11-20.
        if (e.size() < 5) {
            e.add(new bb(this, method, args));
        } else {
            // If the first queue is full, dump into the overflow queue.
            // When the overflow queue gets full, replace older events with newer ones.
            if (f.size() >= 10) {
                f.removeFirst();
            }
            f.add(new bb(this, method, args));
        }
    }

    private void c() {
        e.clear();
        f.clear();
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) {
        try {
            return a(method, args);
        } catch (Exception e) {
            com.ixdenor.analytics.mobile.tjy.base.exception.Exceptions.report(e);
            return a(method);
        }
    }
}
