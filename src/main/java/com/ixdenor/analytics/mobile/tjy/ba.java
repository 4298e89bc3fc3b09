package com.ixdenor.analytics.mobile.tjy;

/** Creates the target that ay forwards to. */
interface ba {
    com.ixdenor.analytics.mobile.tjy.base.functional.Optional a();
}
