/*
 * Starts a native ad request for one slot and reports the first returned ad, or a failure text, to
 * the caller. It checks the slot and context, sets the debug flag on the shared AdRequestParams,
 * and merges the built map with slot values through AdUnitParams.toParams. It then passes
 * SdkConfig.adUrl, the params and an AdStore to the inherited listener. The AdStore turns an HTTP
 * result into an AdResponse and routes it to callback. requestWithUrl instead hands a caller-built
 * AdStore to listener.requestUrl for a given URL.
 */
package com.alnedex.malacca.model.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alnedex.malacca.model.AdResponse;
import com.alnedex.malacca.model.AdUnitParams;
import com.alnedex.malacca.model.MalaccaAd;
import com.alnedex.malacca.request.AdStore;
import com.alnedex.malacca.request.Requester;
import com.alnedex.malacca.request.SdkConfig;
import com.alnedex.malacca.util.AdLog;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NativeAdLoader extends Requester {

    /**
     * 加载广告
     *
     * @param context 请求的上下文
     * @param callback    广告请求监听
     */
    public static void requestNativeAd(Context context, String slot, @NonNull AdLoadCallback callback) {
        // Each check reports its failure to callback and ends the request before any shared params
        // are touched.
        if (TextUtils.isEmpty(slot)) {
            if (callback != null) {
                callback.onAdFailed("Malacca native ad load failure: AdUnitId is null!");
            }
            return;
        }
        if (context == null) {
            if (callback != null) {
                callback.onAdFailed("Malacca native ad load failure:（AdUnitId=" + slot + "） Context is null!");
            }
            return;
        }

        // The inherited initialized flag becomes the string "true" or "false" on the shared params
        // before buildParams runs, so it reaches the map as "is_debug".
        AdRequestParams.getInstance().setIsDebug(initialized ? "true" : "false");
        // buildParams returns a new map on each call; the map returned by toParams is the one
        // logged and sent.
        Map<String, String> params = new AdUnitParams(slot).toParams(AdRequestParams.getInstance().buildParams());
        if (AdLog.enabled) {
            AdLog.log("Malacca requester parame: " + params);
        }
        // With no listener the request is only logged, and callback is never called.
        if (listener != null) {
            listener.requestAd(SdkConfig.adUrl, params, new AdStore() {
                @Override
                public AdResponse parse(int networkCode, String adJsonResult) {
                    AdResponse adsData = null;
                    // Only HTTP 200 with a non-empty body is parsed; any other code or an empty
                    // body returns null, the case onResponse reports as "malaccaData is null".
                    if (!TextUtils.isEmpty(adJsonResult) && networkCode == HttpURLConnection.HTTP_OK) {
                        adsData = parseResponse(adJsonResult);
                    }
                    return adsData;
                }

                @Override
                public void onResponse(AdResponse malaccaData) {
                    if (malaccaData != null) {
                        final List<MalaccaAd> malaccaAdList = malaccaData.getAds();
                        // Only the first ad in the list is delivered; any further ads are dropped.
                        if (malaccaAdList != null && malaccaAdList.size() > 0) {
                            if (AdLog.enabled) {
                                AdLog.log("Malacca native ad requester success.");
                            }
                            callback.onAdLoaded(malaccaAdList.get(0));
                        } else {
                            int code = malaccaData.getCode();
                            // Example: code 0 with an empty "ads" array reports "No fill"; code 5
                            // with msg "x" reports "response failure. code=5, mssage=x".
                            if (code == 0) {
                                onFailure("No fill");
                            } else {
                                onFailure("response failure. code=" + code + ", mssage=" + malaccaData.getMsg());
                            }
                        }
                    } else {
                        onFailure("response failure. malaccaData is null");
                    }
                }

                @Override
                public void onFailure(String reason) {
                    if (callback != null) {
                        callback.onAdFailed(reason);
                    }
                }

                private AdResponse parseResponse(@NonNull String jsonStr) {
                    AdResponse malaccaData = new AdResponse();
                    try {
                        JSONObject root = new JSONObject(jsonStr);
                        // opt methods return defaults for missing keys (0 for optInt, "" for
                        // optString, null for optJSONArray), so an object lacking fields still
                        // yields an AdResponse.
                        malaccaData.setCode(root.optInt("code"));
                        malaccaData.setApiMs(root.optInt("api_ms"));
                        malaccaData.setBid(root.optString("bid"));
                        malaccaData.setMsg(root.optString("msg"));
                        malaccaData.setOperation(root.optInt("operation"));
                        malaccaData.setAds(MalaccaAd.parseList(root.optJSONArray("ads")));
                    } catch (Exception e) {
                        // A body that is not a JSON object is a failure, not an empty answer.
                        return null;
                    }
                    return malaccaData;
                }
            });
        } else if (AdLog.enabled) {
            AdLog.log("Malacca loadNativeAd failure, AlnedexAdRequestListener is null!");
        }
    }

    /**
     * 直接通过广告url请求
     */
    public static void requestWithUrl(String url, AdStore adStore) {
        // Does nothing when the listener is missing or url is empty, and adStore gets no callback
        // then. No query params are added.
        if (listener != null && !TextUtils.isEmpty(url)) {
            // The map stays empty, so the URL is requested without any added parameters.
            Map<String, String> params = new HashMap<String, String>();
            listener.requestUrl(url, params, adStore);
        }
    }
}
