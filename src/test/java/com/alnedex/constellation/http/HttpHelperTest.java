package com.alnedex.constellation.http;

import android.app.Application;

import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;
import com.zhy.http.okhttp.callback.Callback;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private final String[] bodies = new String[2];

    @Test
    public void postAndGetCarryTheCommonFieldsAndATkTheServerAccepts() {
        Application app = RuntimeEnvironment.getApplication();
        // HttpHelper.init runs on the background thread ahead of the ad SDK's config request.
        Wait.until("HttpHelper.init", () -> stub.server.requests.contains("/gateweb/profile/adconfig"));
        Map<String, String> params = RequestParams.getInstance().getDeviceParams(app);
        HttpHelper.request(app, (byte) 1, "http://api.stars.example/gate/getuid? ", params, answer(0));
        HttpHelper.requestSingle(app, (byte) 0, "http://api.stars.example/gate/getuid?", "platform", "android", answer(1));
        Wait.until("answers", () -> bodies[0] != null && bodies[1] != null);
        assertTrue(bodies[0], bodies[0].contains("\"uid\""));
        assertTrue(bodies[1], bodies[1].contains("\"uid\""));

        assertEquals("horoscope", params.get("product_id"));
        assertEquals("1.0.1.0.0.5", params.get("app_ver"));
        assertEquals("Spanish", params.get("app_lan"));
        assertEquals("", params.get("lac"));
        assertFalse(params.containsKey("referrer"));
        assertEquals(32, params.get("tk").length());
    }

    private Callback<String> answer(final int i) {
        return new Callback<String>() {
            public String parseNetworkResponse(Response response, int id) throws Exception {
                return response.code() + " " + response.body().string();
            }

            public void onError(Call call, Exception e, int id) {
                bodies[i] = String.valueOf(e);
            }

            public void onResponse(String response, int id) {
                bodies[i] = response;
            }
        };
    }
}
