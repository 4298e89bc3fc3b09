// Stand-in for the Google Mobile Ads SDK (no ad service): the content native ad (members in a_2).
package com.google.android.gms.ads.formats;

public abstract class d extends a_2 {
}
