/*
 * Constructor and c() have empty bodies; the arguments are not kept.
 */
package com.ixdenor.analytics.mobile.tjy;

import android.view.View;

class bi {
    bi(View view, Object a, boolean b, Object c, Object d) {
    }

    void c() {
    }
}
