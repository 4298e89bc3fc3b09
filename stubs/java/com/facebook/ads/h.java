// Stand-in for the Facebook Audience Network SDK (no ad service): the interstitial base; d() destroys.
package com.facebook.ads;

public abstract class h {
    public void d() {
    }

    public abstract void show();
}
