/*
 * Holds the settings of one ad slot: its type, whether cached ads are used, their maximum age, the
 * high-filling flag and the list of platforms.
 */
package com.alnedex.ads.model.entity;

import java.util.List;

public class AdSlot {

	private byte adType;
	private boolean useCache;
	private long maxAge;
	private boolean highFilling;
	private List<AdPlatform> platforms;
	
	/**
	 * The constructor takes highFilling before maxAge, in a different order from the fields, so
	 * callers must pass the arguments in this order.
	 */
	public AdSlot(byte adType, boolean useCache, boolean highFilling, long maxAge, List<AdPlatform> platforms) {
		this.adType = adType;
		this.useCache = useCache;
		this.maxAge = maxAge;
		this.platforms = platforms;
		this.highFilling = highFilling;
	}
	
	public boolean isUseCache() {
		return useCache;
	}
	
	public long getMaxAge() {
		return maxAge;
	}
	
	public List<AdPlatform> getPlatforms() {
		return platforms;
	}

	public boolean isHighFilling() {
		return highFilling;
	}
}
