package com.alnedex.ads.model.entity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.ads.callback.PlatformListener;

/**
 * One loaded ad of any platform. Subclasses copy the platform ad's texts into the fields and
 * override the view and activity hooks they need; the defaults do nothing.
 */
public abstract class AdData<T> {

	protected T ad;
	protected String title;
	protected String desc;
	protected String iconUrl;
	protected String imageUrl;
	protected String callToAction;
	protected int width;
	protected int height;
	protected int bgWidth;
	protected int bgHeight;
	protected long loadTime;

	private AdPlatform adPlatform;
	private PlatformListener platformListener;

	public AdData(T ad, AdPlatform platform) {
		this.ad = ad;
		this.adPlatform = platform;
	}

	/**
	 * Binds the ad to the given layout and returns the view to show.
	 */
	public View bindView(ViewGroup container) {
		return container;
	}

	public View getView(ViewGroup container) {
		return container;
	}

	public void setActivity(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	/**
	 * Shows a full-screen ad; native ads have nothing to show.
	 */
	public void show(Activity activity) {
	}

	public void setListener(PlatformListener listener) {
		this.platformListener = listener;
	}

	public PlatformListener getPlatformListener() {
		return platformListener;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getInstallText() {
		return callToAction;
	}

	/**
	 * The platform entry this ad was loaded for.
	 */
	public AdPlatform getAdPlatform() {
		return adPlatform;
	}
}
