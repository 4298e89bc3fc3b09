/*
 * Requests a constellation's horoscope for one fortune type over HTTP and hands a parsed Horoscope
 * to an ICallback. Success needs two checks. The HTTP status must be 200 for Gson to parse the
 * body into a Horoscope, and the code field inside that body must also equal 200. Failures at each
 * stage are logged under the "zst" tag and reported through onError.
 */
package com.alnedex.constellation.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.alnedex.constellation.http.HttpHelper;
import com.alnedex.constellation.util.Logger;
import com.alnedex.constellation.model.ICallback;
import com.alnedex.constellation.model.IHoroscopeModel;
import com.alnedex.constellation.model.entity.Horoscope;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 星座运势数据层
 */

public class HoroscopeRemoteModel implements IHoroscopeModel {

    @Override
    public void getHoroscope(Context context, int constellationId, int fortuneType, final ICallback<Horoscope> callback) {

        Map<String, String> params = new HashMap<>();
        // Both values are sent as decimal strings; for example constellationId 3 and fortuneType 1
        // become id=3 and fortuneType=1.
        params.put("id", String.valueOf(constellationId));
        params.put("fortuneType", String.valueOf(fortuneType));
        HttpHelper.request(context, (byte) 1, "http://api.example/gateweb/info/horoscope? ", params, new Callback<Horoscope>() {

            @Override
            public Horoscope parseNetworkResponse(Response response, int id) throws Exception {

                // Stays null for a non-200 status so onResponse can report it as an error.
                Horoscope horoscope = null;
                if (response.code() == 200) {
                    String result = response.body().string();
                    horoscope = new Gson().fromJson(result, Horoscope.class);
                }

                return horoscope;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.print("zst", "get horoscope fail" + e.getMessage());
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Horoscope horoscope, int id) {
                if (horoscope == null) {
                    Logger.print("zst", "get horoscope fail response == null");
                    callback.onError("response == null");
                    return;
                }
                // The body's own code is checked separately from the HTTP status; for example HTTP
                // 200 with a body code of 500 ends in onError with the body's msg.
                if (horoscope.getCode() == 200) {
                    callback.onSuccess(horoscope);
                } else {
                    Logger.print("zst", "get horoscope fail code: " + horoscope.getCode());

                    callback.onError(horoscope.getMsg());
                }
            }
        });
    }

    @Override
    public void getTomorrowHoroscope(int constellationId, ICallback<Horoscope> callback) {

    }

    @Override
    public void getWeekHoroscope(int constellationId, ICallback<Horoscope> callback) {

    }

    @Override
    public void getYearHoroscope(int constellationId, ICallback<Horoscope> callback) {

    }


}
