/*
 * Result of loading one Malacca ad: the loaded ad, or a failure reason.
 */
package com.alnedex.malacca.model.loader;

import com.alnedex.malacca.model.MalaccaAd;

public interface AdLoadCallback {

    public void onAdLoaded(MalaccaAd malaccaAd);

    public void onAdFailed(String reason);
}
