package com.ixdenor.analytics.mobile.tjy;

/** On/off state; ay listens to it through az. */
class ap {
    ar a() {
        return ar.OFF;
    }

    void a(az listener) {
    }
}
