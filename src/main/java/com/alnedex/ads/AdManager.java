package com.alnedex.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alnedex.ads.adconfig.AdConfigManager;
import com.alnedex.ads.callback.LoadCallback;
import com.alnedex.ads.model.entity.AdPlatform;
import com.alnedex.ads.model.entity.config.AdProvider;
import com.alnedex.ads.request.AdRequest;
import com.alnedex.ads.util.AdLog;
import com.alnedex.malacca.Malacca;
import com.alnedex.malacca.model.AdResponse;
import com.alnedex.malacca.model.AppConfig;
import com.alnedex.malacca.request.AdStore;
import com.alnedex.malacca.request.RequestListener;
import com.alnedex.malacca.request.SdkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Entry point of the ad framework: holds the app context, the HTTP client and the config, starts
 * the Malacca SDK, and builds ad requests from the config.
 */
public class AdManager {

	private static AdManager instance;

	private Context context;
	private HttpClient httpClient;
	/**
	 * Exists from construction, so the cached config can be read before init.
	 */
	private AdConfigManager configManager = new AdConfigManager();

	public static synchronized AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void setLogEnabled(boolean enabled) {
		AdLog.debugEnabled = enabled;
	}

	/**
	 * The context and client are stored first, because ConfigStore reads the context once, when
	 * the config manager first touches it. Malacca's key and secret come from the manifest
	 * meta-data when it has them.
	 */
	public void init(Context ctx, HttpClient client, String adConfigId) throws PackageManager.NameNotFoundException {
		context = ctx.getApplicationContext();
		httpClient = client;

		Bundle metaData = context.getPackageManager()
				.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		String appKey = metaData != null ? metaData.getString("com.alnedex.malacca.APP_KEY") : null;
		String appSecret = metaData != null ? metaData.getString("com.alnedex.malacca.APP_SECRET") : null;

		Malacca.init(context, new AppConfig("horoscope", "gp", appKey, appSecret, "Spanish", SdkConfig.domain),
				adConfigId, new RequestListener() {
					@Override
					public void requestAd(String url, Map<String, String> params, AdStore adStore) {
						httpClient.get(context, url, params, new StoreCallback(adStore));
					}

					@Override
					public void requestUrl(String url, Map<String, String> params, AdStore adStore) {
						httpClient.get(context, url, params, new StoreCallback(adStore));
					}
				});

		configManager.init(context, adConfigId);
	}

	public Context getContext() {
		return context;
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	public AdConfigManager getConfigManager() {
		return configManager;
	}

	public static RequestBuilder createRequest() {
		return new RequestBuilder();
	}

	/**
	 * Hands a Malacca response to its store: parsed on the HTTP thread, then passed to onResponse,
	 * or failed through onFailure. Without a store the request is only sent.
	 */
	private static class StoreCallback implements HttpClient.HttpCallback {

		private AdStore adStore;

		StoreCallback(AdStore adStore) {
			this.adStore = adStore;
		}

		@Override
		public Object parse(int statusCode, String response) {
			return adStore != null ? adStore.parse(statusCode, response) : null;
		}

		@Override
		public void onSuccess(Object result) {
			if (adStore != null) {
				adStore.onResponse((AdResponse) result);
			}
		}

		@Override
		public void onError(int errorCode, Exception e) {
			if (adStore != null) {
				adStore.onFailure(String.valueOf(e));
			}
		}
	}

	/**
	 * Builds a request for one tag from the config's providers, in their order.
	 */
	public static class RequestBuilder {

		private int tagId;

		public RequestBuilder setTagId(int tagId) {
			this.tagId = tagId;
			return this;
		}

		/**
		 * A tag without providers still makes a request, which then fails with platform -1.
		 */
		public void load(Context ctx, LoadCallback callback) {
			List<AdPlatform> platforms = null;
			List<AdProvider> providers = getInstance().getConfigManager().getProviders(String.valueOf(tagId));
			if (providers != null) {
				platforms = new ArrayList<AdPlatform>();
				for (AdProvider provider : providers) {
					// "w:h", e.g. "320:50"; an unreadable ratio leaves 0.
					String[] ratio = String.valueOf(provider.adWidthRatioHeight).split(":");
					int width = 0;
					int height = 0;
					try {
						width = Integer.parseInt(ratio[0].trim());
						height = Integer.parseInt(ratio[1].trim());
					} catch (Exception e) {
						AdLog.error("bad adWidthRatioHeigh: " + provider.adWidthRatioHeight);
					}
					platforms.add(new AdPlatform(tagId, platformOf(provider.getSourceName()), provider.adUnitId,
							provider.adType, width, height));
				}
			}
			new AdRequest(tagId, platforms, false, false).start(ctx, callback);
		}

		/**
		 * Platform byte of a source name, ignoring case; 0 for an unknown one.
		 */
		private static byte platformOf(String sourceName) {
			switch (String.valueOf(sourceName).toLowerCase(Locale.US)) {
				case "facebook":
					return 1;
				case "admob":
					return 2;
				case "doubleclick":
					return 3;
				case "mozo":
				case "adincube":
					return 4;
				case "malacca":
					return 5;
				default:
					return 0;
			}
		}
	}
}
