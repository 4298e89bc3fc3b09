// Stand-in for the Facebook Audience Network SDK (no ad service): an ad.
package com.facebook.ads;

public interface Ad {
}
