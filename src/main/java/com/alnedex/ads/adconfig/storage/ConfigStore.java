/*
 * Lazily created singleton that stores the latest accepted config string under one fixed key in a
 * private preferences file, and reads back an empty string when nothing is saved.
 */
package com.alnedex.ads.adconfig.storage;

import android.content.Context;

import com.alnedex.ads.AdManager;

public class ConfigStore {
	private PrefsHelper prefs = null;

	private static String prefsName = "alnedex_ads_config";
	
	public static ConfigStore getInstance() {
		return SingletonHolder.instance;
	}

	private static class SingletonHolder {
		private static final ConfigStore instance = new ConfigStore();
	}

	/**
	 * The preferences file is opened only if the ad manager already has a context when the
	 * singleton is first used.
	 */
	private ConfigStore() {
		Context ctx = AdManager.getInstance().getContext();
		if (ctx!=null) {
			prefs = new PrefsHelper(ctx, prefsName);
		}
	}

	public void saveConfig(String data) {
		prefs.putString("ads_config_1000", data);
	}
	
	public String loadConfig() {
		return prefs.getString("ads_config_1000", "");
	}
}
