/*
 * Asks the server whether an app update exists by sending a fixed version_code and parsing the
 * reply into a VersionBean with Gson. A non-200 status gives a null bean, which onResponse reports
 * as "response == null". A parsed bean goes to onSuccess without further checks.
 */
package com.alnedex.constellation.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.alnedex.constellation.http.HttpHelper;
import com.alnedex.constellation.model.ICallback;
import com.alnedex.constellation.model.IVersionModel;
import com.alnedex.constellation.model.entity.VersionBean;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 检查版本数据层
 */

public class VersionRemoteModel implements IVersionModel {

    @Override
    public void checkUpdate(Context context, final ICallback<VersionBean> callback) {

        Map<String, String> params = new HashMap<>();
        // The version sent is the constant 111 rather than a value read from the installed
        // package, so the server always sees the same version.
        params.put("version_code", String.valueOf(111));
        HttpHelper.request(context, (byte) 1, "http://api.example/gateweb/profile/upgrade? ", params, new Callback<VersionBean>() {

            @Override
            public VersionBean parseNetworkResponse(Response response, int id) throws Exception {

                VersionBean versionBean = null;
                if (response.code() == 200) {
                    String result = response.body().string();
                    versionBean = new Gson().fromJson(result, VersionBean.class);
                }

                return versionBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the null-bean case, transport failures pass the exception's message
                // rather than a fixed text.
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(VersionBean entity, int id) {
                if (entity == null) {
                    callback.onError("response == null");
                } else {
                    callback.onSuccess(entity);
                }
            }
        });
    }
}
