package com.alnedex.malacca.a;

import java.util.Map;

/**
 * Receives request results together with the request URL, parameters and ad store.
 */
public interface RequestListener {

    void requestAd(String url, Map<String, String> params, AdStore adStore);

    void requestUrl(String url, Map<String, String> params, AdStore adStore);
}
