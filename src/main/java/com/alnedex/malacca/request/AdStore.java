package com.alnedex.malacca.request;

import com.alnedex.malacca.model.AdResponse;

/**
 * Holds ad responses, looked up by ad space and unit id.
 */
public interface AdStore {

    AdResponse fetchAd(int adSpace, String adUnitId);

    void cacheAd(AdResponse adResponse);

    void removeAd(String adId);
}
