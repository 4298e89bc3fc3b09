// Stand-in for the Google Mobile Ads SDK (no ad service): the app-install native ad (members in a_2).
package com.google.android.gms.ads.formats;

public abstract class c_2 extends a_2 {
}
