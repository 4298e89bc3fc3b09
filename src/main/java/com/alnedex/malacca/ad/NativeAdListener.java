/*
 * Callbacks for one native ad's load result and clicks.
 */
package com.alnedex.malacca.ad;

public interface NativeAdListener {

    void onAdLoaded();

    /**
     * Receives the error text passed in by the loader, unchanged.
     */
    void onAdError(String msg);

    void onAdClicked();
}
