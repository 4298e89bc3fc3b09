/*
 * Describes one ad source for a tag: its platform code, slot id and ad type, and the background
 * size that the ad adapters copy into their width and height.
 */
package com.alnedex.ads.model.entity;

public class AdPlatform {

	private int tagId;
	private byte platform;
	private String slotId;
	private int adType;
	public int bgWidth;
	public int bgHeight;
	
	public AdPlatform(int tagId, byte platform, String slotId, int adType, int bgWidth, int bgHeight) {
		this.tagId = tagId;
		this.platform = platform;
		this.slotId = slotId;
		this.adType = adType;
		this.bgWidth = bgWidth;
		this.bgHeight = bgHeight;
	}
	
	public byte getPlatform() {
		return platform;
	}
	public String getSlotId() {
		return slotId;
	}
	public int getAdType() {
		return adType;
	}
}
