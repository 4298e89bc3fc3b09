// Stand-in for the Facebook Audience Network SDK (no ad service): a load error (never raised here).
package com.facebook.ads;

public class AdError {
    /** The error message. */
    public String b() {
        return "no fill";
    }
}
