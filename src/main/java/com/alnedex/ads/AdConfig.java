package com.alnedex.ads;

import com.alnedex.malacca.request.SdkConfig;

public class AdConfig {

	/**
	 * POST target of the ad config request.
	 */
	public static String configUrl = SdkConfig.profileUrl;
}
