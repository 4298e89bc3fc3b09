package com.alnedex.malacca.request;

import com.alnedex.malacca.model.AdResponse;

/**
 * Takes the answer to one ad request: parses the HTTP status and body, then takes the response or
 * a failure reason.
 */
public interface AdStore {

    AdResponse parse(int statusCode, String response);

    void onResponse(AdResponse adResponse);

    void onFailure(String reason);
}
