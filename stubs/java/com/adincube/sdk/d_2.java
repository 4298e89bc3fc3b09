// Stand-in for the AdinCube SDK (no ad service): the native ad callback.
package com.adincube.sdk;

import java.util.List;

public abstract class d_2 {
    /** The loaded ads. */
    public abstract void a(List<e_2> ads);

    /** A click. */
    public void a(e_2 ad) {
    }

    /** An error. */
    public void a(String message) {
    }
}
