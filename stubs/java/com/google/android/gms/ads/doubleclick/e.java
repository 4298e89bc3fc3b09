// Stand-in for the Google Mobile Ads SDK (no ad service): the DoubleClick interstitial base (b() and show() as in f).
package com.google.android.gms.ads.doubleclick;

public abstract class e extends com.google.android.gms.ads.f {
}
