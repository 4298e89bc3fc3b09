package com.ixdenor.analytics.mobile.tjy;

/** Names the interface that ay's proxy implements. */
interface bc {
    Class a();
}
