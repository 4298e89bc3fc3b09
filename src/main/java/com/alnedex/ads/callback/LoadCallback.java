package com.alnedex.ads.callback;

import com.alnedex.ads.model.entity.AdData;

/**
 * Result of one ad request: onStart per platform tried, then onLoaded or onFail once.
 */
public interface LoadCallback {

	void onStart(byte adPlatform);

	void onLoaded(AdData data);

	void onFail(byte adPlatform, String errorMessage);
}
