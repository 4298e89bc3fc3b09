/*
 * Writes debug and error messages under one tag, and only while debugEnabled is set, so by default
 * nothing is logged.
 */
package com.alnedex.ads.util;

import android.util.Log;

public class AdLog {

	public static boolean debugEnabled = false;
	private static String logTag  = "alnedex_ads";

	public static void debug(String msg){
		if (debugEnabled) {
			Log.d(logTag, msg);
		}
	}
	
	public static void error(String msg){
		if (debugEnabled) {
			Log.e(logTag, msg);
		}
	}
}
