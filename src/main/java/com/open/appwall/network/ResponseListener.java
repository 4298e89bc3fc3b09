/*
 * Handles a JSON response and returns a status, or falls back to the cache.
 */
package com.open.appwall.network;

import org.json.JSONObject;

public interface ResponseListener {
    int handleResponse(JSONObject response);

    void loadCache();
}
