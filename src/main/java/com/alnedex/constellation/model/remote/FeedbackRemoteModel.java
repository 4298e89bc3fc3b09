/*
 * Fetches the user's feedback replies and submits new feedback over HTTP through HttpHelper,
 * adapting the okhttp Callback to the app's ICallback. For each request, parseNetworkResponse
 * first turns the raw response into a value, and that value then reaches onResponse; transport
 * failures go to onError instead. loadReply maps the whole body onto FeedbackBean with Gson, while
 * feedback extracts only the autoresp_msg string.
 */
package com.alnedex.constellation.model.remote;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alnedex.constellation.http.HttpHelper;
import com.alnedex.constellation.model.ICallback;
import com.alnedex.constellation.model.IFeedbackModel;
import com.alnedex.constellation.model.entity.FeedbackBean;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Feedback model
 */

public class FeedbackRemoteModel implements IFeedbackModel {

    @Override
    public void loadReply(Context context, final ICallback callback) {


        HttpHelper.requestSingle(context, (byte) 1, "http://api.example/gateweb/usercenter/feedbackList?", "respType", "1", new Callback<FeedbackBean>() {

            @Override
            public FeedbackBean parseNetworkResponse(Response response, int id) throws Exception {
                // Only status 200 is parsed; any other status yields null, which onResponse then
                // reports as the error "response == null".
                if (response.code() == 200) {
                    String result = response.body().string();
                    return new Gson().fromJson(result, FeedbackBean.class);
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A null exception is reported as an empty message, so ICallback.onError receives
                // a string here.
                callback.onError(e != null ? e.getMessage() : "");
            }

            @Override
            public void onResponse(FeedbackBean response, int id) {
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError("response == null");
                }
            }
        });


    }

    @Override
    public void feedback(Context context, Map<String, String> params, final ICallback callback) {

        HttpHelper.request(context, (byte) 1, "http://api.example/gateweb/usercenter/feedback? ", params, new Callback<String>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e.getMessage());
            }

            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                if (response.code() == 200) {
                    String result = response.body().string();
                    // An empty body, a non-200 status or a JSON object without autoresp_msg all
                    // give null.
                    if (!TextUtils.isEmpty(result)) {
                        JsonParser parser = new JsonParser();
                        JsonElement element = parser.parse(result);
                        // getAsJsonObject throws IllegalStateException if the top-level JSON is
                        // not an object, such as an array.
                        if (element != null && element.getAsJsonObject().has("autoresp_msg")) {
                            JsonElement msgElement = element.getAsJsonObject().get("autoresp_msg");
                            // For a body like {"autoresp_msg":"Thanks"} this returns "Thanks".
                            return msgElement.getAsString();
                        }
                    }
                }
                return null;
            }

            @Override
            public void onResponse(String response, int id) {
                // The parsed string goes to onSuccess unchecked, so callers receive null when no
                // autoresp_msg was found.
                callback.onSuccess(response);
            }
        });


    }
}
