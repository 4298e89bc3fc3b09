package com.ixdenor.analytics.mobile.tjy;

/** Fetches a URI; ab is the implementation. */
interface aa {
    com.ixdenor.analytics.mobile.tjy.base.functional.Optional fetch(String uri);
}
