/*
 * Holds a loaded interstitial of type h as AdData, sized from the platform entry's background
 * dimensions and timed at construction; show calls the ad's show.
 */
package com.alnedex.ads.model.entity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.h;
import com.alnedex.ads.model.entity.AdData;
import com.alnedex.ads.model.entity.AdPlatform;

public class FacebookInterstitialEntity extends AdData<h> {

	public FacebookInterstitialEntity(h obj, AdPlatform platform) {
		super(obj, platform);
		width = platform.bgWidth;
		height = platform.bgHeight;
		loadTime = System.currentTimeMillis();
	}

	@Override
	public View getView(ViewGroup container) {
		return container;
	}

	@Override
	public void onDestroy(Activity activity) {
		// The ad is null-checked here, so onDestroy does nothing for an entity built without one.
		if (ad != null) {
			ad.d();
		}
	}

	@Override
	public void show(Activity activity) {
		ad.show();
	}
}
