// Stand-in for okhttputils' Callback: how a caller parses a response and receives the result.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * Runs on OkHttp's thread for every response, whatever its status code.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * Main thread: a transport failure or an exception from parseNetworkResponse.
     */
    public abstract void onError(Call call, Exception e, int id);

    /**
     * Main thread: the value parseNetworkResponse returned.
     */
    public abstract void onResponse(T response, int id);
}
