package com.alnedex.malacca.request;

import java.util.Map;

/**
 * Sends the SDK's ad requests (requestAd) and tracking calls (requestUrl) with their URL,
 * parameters and ad store.
 */
public interface RequestListener {

    void requestAd(String url, Map<String, String> params, AdStore adStore);

    void requestUrl(String url, Map<String, String> params, AdStore adStore);
}
