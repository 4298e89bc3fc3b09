/*
 * One operation that sends a request and reports to a ResponseListener.
 */
package com.open.appwall.network;

public interface NetRequest {
    void request(ResponseListener callback);

}
