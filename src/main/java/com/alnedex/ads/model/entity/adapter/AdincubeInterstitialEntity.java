/*
 * Wraps a loaded interstitial as AdData, sized from the platform entry's background dimensions
 * rather than its ratio; getView hands the container back unchanged and onDestroy passes the
 * activity on.
 */
package com.alnedex.ads.model.entity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.ads.model.entity.AdData;
import com.alnedex.ads.model.entity.AdPlatform;

public class AdincubeInterstitialEntity extends AdData<Object> {

	public AdincubeInterstitialEntity(Object obj, AdPlatform platform) {
		super(obj, platform);
		width = platform.bgWidth;
		height = platform.bgHeight;
		// Load time is wall-clock milliseconds at construction.
		loadTime = System.currentTimeMillis();
	}

	@Override
	public View getView(ViewGroup container) {
		return container;
	}

	@Override
	public void onDestroy(Activity activity) {
		com.adincube.sdk.a_2.a_3.a(activity);
	}
}
