/*
 * Keeps the active ad configuration, plus the app name and package reported with it, in static
 * fields that every instance shares. init first applies any cached config whose code is 200. Then,
 * when given a non-empty id, it posts a request carrying the current config version to the
 * configured URL. A 200 response with a non-empty body is parsed, and when its code is 200 and it
 * has ad positions, it becomes the current config and replaces the cached copy. Lookups by ad
 * position id read whichever config was applied last.
 */
package com.alnedex.ads.adconfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alnedex.ads.AdConfig;
import com.alnedex.ads.AdManager;
import com.alnedex.ads.HttpClient;
import com.alnedex.ads.adconfig.storage.ConfigStore;
import com.alnedex.ads.model.entity.config.AdConfigInfo;
import com.alnedex.ads.model.entity.config.AdPosition;
import com.alnedex.ads.model.entity.config.AdProvider;
import com.alnedex.ads.util.AdLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdConfigManager {
	/**
	 * Request parameter name under which the current config version is sent.
	 */
	private static String versionKey = "ver";
	/**
	 * Set while a config request is in flight and cleared by that request's success or error
	 * callback.
	 */
	private static boolean requesting = false;
	/**
	 * Null until a cached or downloaded config is applied, so the lookups below return null or
	 * false until then.
	 */
	private static AdConfigInfo currentConfig = null;
	public static String appName = "";
	public static String appPackage = "";

	public void init(Context context, String adConfigId) {
		// A cached config only needs code 200 to be applied, while a downloaded one must also have
		// ad positions.
		AdConfigInfo configInfo = AdConfigInfo.ConfigParser.parseString(loadCachedConfig(context));
		if (configInfo != null && configInfo.code == 200) {
			applyConfig(context, configInfo);
		}
		
		// An empty id skips the network request and leaves only the cached config, if any, in
		// effect.
		if (!TextUtils.isEmpty(adConfigId)) {
			AdLog.debug("AdConfigManager init and request adConfig.");
			requestConfig(context);
		}
	}

	/**
	 * Parses config data received from the server, applies and stores it if valid.
	 */
	private void handleConfigData(Context context, String data) {
		if (!TextUtils.isEmpty(data)) {
			AdConfigInfo configInfo = AdConfigInfo.ConfigParser.parseString(data);
			if (configInfo != null && configInfo.code == 200 && configInfo.hasAdPositions()) {
				applyConfig(context, configInfo);
				// The raw string, not the parsed object, is saved so that init can parse it again
				// on the next start.
				ConfigStore.getInstance().saveConfig(data);
			}
		}
	}
	
	/**
	 * Loads the cached config if there is one.
	 * 
	 * @return String The cached config or empty string if none is cached.
	 */
	private static String loadCachedConfig(Context context) {
		if (context == null)
			return "";
		return ConfigStore.getInstance().loadConfig();
	}

	public void requestConfig(Context context) {
		// Only one request runs at a time. Its answer clears the flag so a later call can ask again.
		if (!requesting) {
			requesting = true;
			// Version "0" is sent when no config has been applied yet or the applied one has an
			// empty version, for example on a first launch with an empty cache.
			String currentVersion = "0";
			if (currentConfig!=null && !TextUtils.isEmpty(currentConfig.ver)) {
				currentVersion = currentConfig.ver;
			}
			HttpClient httpClient = AdManager.getInstance().getHttpClient();
			Map<String, String> params = new HashMap<String, String>();
			params.put(versionKey, currentVersion);
			httpClient.post(context, AdConfig.configUrl, params, new HttpClient.HttpCallback() {

				@Override
				public Object parse(int statusCode, String response) {
					return checkResult(statusCode, response);
				}

				public String checkResult(int statusCode, String response) {
					AdLog.debug("config: " + response);
					// Non-200 statuses and empty bodies give null, and if that reaches onSuccess,
					// handleConfigData treats it as empty and changes nothing.
					if (statusCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(response)) {
						return response;
					}
					return null;
				}

				@Override
				public void onSuccess(Object result) {
					// The flag is cleared even when the answer is later rejected, so a later call
					// can ask again.
					requesting = false;
					handleResult((String) result);
				}

				public void handleResult(String result) {
					handleConfigData(context, result);
				}

				@Override
				public void onError(int errorCode, Exception e) {
					requesting = false;
				}
			});
		}
	}

	private static boolean isConfigComplete() {
		return currentConfig != null && !TextUtils.isEmpty(currentConfig.appName) && !TextUtils.isEmpty(currentConfig.appBundleId);
	}

	private static void applyAppInfo(Context context) {
		// Both config fields must be non-empty, otherwise both values come from the installed app.
		// For example, a config with an app name but an empty bundle id still reports the device's
		// app label and package name.
		if (isConfigComplete()) {
			appName = currentConfig.appName;
			appPackage = currentConfig.appBundleId;
		} else {
			context = context.getApplicationContext();
			ApplicationInfo applicationInfo = context.getApplicationInfo();
			PackageManager packageManager = context.getPackageManager();
			appName = applicationInfo.loadLabel(packageManager).toString();
			appPackage = context.getPackageName();
		}
	}
	
	private void applyConfig(Context context, AdConfigInfo configInfo) {
		// The config is set first because applyAppInfo reads currentConfig to choose its source.
		currentConfig = configInfo;
		applyAppInfo(context);
	}
	
	public AdConfigInfo getConfig() {
		return currentConfig;
	}

	public boolean hasProviders(String adPosId) {
		ArrayList<AdProvider> providers = getProviders(adPosId);
		// False for an unknown id, a null provider list or an empty one.
		return (providers != null && providers.size() > 0);
	}

	public ArrayList<AdProvider> getProviders(String adPosId) {
		AdPosition adPosition = findPosition(adPosId);
		if (adPosition == null)
			return null;
		return adPosition.adProviderList;
	}

	private AdPosition findPosition(String adPosId) {
		// Null for an empty id, no applied config, or a config without a position map; otherwise a
		// lookup by id.
		if ((!TextUtils.isEmpty(adPosId)) && currentConfig != null && currentConfig.adPositionList != null) {
			return currentConfig.adPositionList.get(adPosId);
		}
		return null;
	}

}
