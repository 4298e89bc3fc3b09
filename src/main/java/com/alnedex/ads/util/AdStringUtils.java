package com.alnedex.ads.util;

public class AdStringUtils {

	/**
	 * Null becomes "", anything else is trimmed.
	 */
	public static String sanitize(String text) {
		return text == null ? "" : text.trim();
	}
}
