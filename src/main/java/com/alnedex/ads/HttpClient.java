package com.alnedex.ads;

import android.content.Context;

import java.util.Map;

/**
 * The app's HTTP transport, handed to AdManager.init. The ad config and the Malacca requests go
 * through it.
 */
public interface HttpClient {

	void get(Context context, String url, Map<String, String> params, HttpCallback callback);

	void post(Context context, String url, Map<String, String> params, HttpCallback callback);

	/**
	 * parse runs on the HTTP thread; its result is what onSuccess receives.
	 */
	interface HttpCallback {

		Object parse(int statusCode, String response);

		void onSuccess(Object result);

		void onError(int errorCode, Exception e);
	}
}
