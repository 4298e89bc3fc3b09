package com.ixdenor.analytics.mobile.tjy;

/** Listener on ap that belongs to one ay. */
class az {
    az(ay handler) {
    }

    void a(ar state) {
    }
}
