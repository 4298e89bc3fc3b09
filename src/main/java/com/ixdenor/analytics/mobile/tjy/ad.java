package com.ixdenor.analytics.mobile.tjy;

import java.lang.ref.WeakReference;

/** Tracker state read and written by ae. */
class ad {
    boolean i;
    bi c;
    WeakReference g;
    Object h, a, b;

    void a() {
    }
}
