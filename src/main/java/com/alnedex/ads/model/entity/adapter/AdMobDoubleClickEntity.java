/*
 * Wraps a loaded ad object of type e as AdData. Size comes from the platform's background width
 * and height, and the load time is the moment of construction.
 */
package com.alnedex.ads.model.entity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.e;
import com.alnedex.ads.model.entity.AdData;
import com.alnedex.ads.model.entity.AdPlatform;

public class AdMobDoubleClickEntity extends AdData<e> {

	public AdMobDoubleClickEntity(e obj, AdPlatform platform) {
		super(obj, platform);
		width = platform.bgWidth;
		height = platform.bgHeight;
		loadTime = System.currentTimeMillis();
	}

	@Override
	public View getView(ViewGroup container) {
		// Hands back the caller's container as is, without adding any child view.
		return container;
	}

	@Override
	public void onDestroy(Activity activity) {
		// Skips cleanup when the wrapped ad object is null.
		if (ad != null) {
			ad.b();
		}
	}

	@Override
	public void show(Activity activity) {
		ad.show();
	}
}
