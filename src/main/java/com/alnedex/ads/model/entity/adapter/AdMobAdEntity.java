/*
 * Wraps a loaded ad object of type f as AdData. It takes its width and height from the platform's
 * background size and records the load time when constructed.
 */
package com.alnedex.ads.model.entity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.f;
import com.alnedex.ads.model.entity.AdData;
import com.alnedex.ads.model.entity.AdPlatform;

public class AdMobAdEntity extends AdData<f> {

	public AdMobAdEntity(f obj, AdPlatform platform) {
		super(obj, platform);
		width = platform.bgWidth;
		height = platform.bgHeight;
		loadTime = System.currentTimeMillis();
	}

	@Override
	public View getView(ViewGroup container) {
		// Returns the given container unchanged, without adding a view of its own.
		return container;
	}

	@Override
	public void onDestroy(Activity activity) {
		// The null check lets destroy run on an entity created with a null ad object.
		if (ad != null) {
			ad.b();
		}
	}

	@Override
	public void show(Activity activity) {
		ad.show();
	}
}
