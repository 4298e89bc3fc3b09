/*
 * Sends form-style HTTP requests through OkHttpUtils. The caller's parameters are first topped up
 * with shared app and device fields from RequestParams, logged, then sent as GET or POST, with the
 * outcome delivered to the caller's Callback. init fills those shared fields; without it they go
 * out empty or are skipped.
 */
package com.alnedex.constellation.http;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alnedex.constellation.util.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class HttpHelper {

    public static void init(Context context) {
        RequestParams.getInstance().init(context);
    }

    public static void requestSingle(@NonNull Context context, byte type, String url, String key,
            String val, @NonNull Callback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, val);

        request(context, type, url, params, callback);
    }

    public static void request(@NonNull Context context, byte type, String url,
            @NonNull Map<String, String> params, @NonNull Callback callback) {

        // Mutates the caller's map in place, so any key the caller already set that is also a
        // shared key, such as uid or tk, is overwritten.
        RequestParams.getInstance().fillParams(context, params);

        Logger.print("http_params", "url:" + url + "\n" + params.toString());

        // Only type 0 selects GET; any other value, for example 1 or -1, posts the same map as
        // form fields.
        if (type == 0) {
            GetBuilder builder = OkHttpUtils.get().url(url);

            builder.params(params).build().execute(callback);
        } else {
            PostFormBuilder builder = OkHttpUtils.post().url(url);

            builder.params(params).build().execute(callback);
        }
    }
}
