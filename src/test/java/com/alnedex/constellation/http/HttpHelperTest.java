/*
 * Sends one request through HttpHelper.request to the stub server and checks both sides. The
 * server's answer must carry a uid, which it gives only for a tk it accepts. The params map passed
 * in must come back filled with the common fields. The callback stores either the body or the
 * error text in one field, which Wait.until polls.
 */
package com.alnedex.constellation.http;

import android.app.Application;
import android.text.TextUtils;

import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;
import com.zhy.http.okhttp.callback.Callback;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    /**
     * Stays null until the callback stores an answer or an error, which ends the wait.
     */
    private String body;

    @Test
    public void aRequestCarriesTheCommonFieldsAndATkTheServerAccepts() {
        Application app = RuntimeEnvironment.getApplication();
        // HttpHelper.init runs on the background thread ahead of the ad SDK's config request.
        Wait.until("HttpHelper.init", () -> stub.server.requests.contains("/gateweb/profile/adconfig"));
        Map<String, String> params = new HashMap<>();
        // Any host works: the rule's interceptor rewrites the scheme, host and port to the
        // loopback server and keeps the path /gate/getuid.
        HttpHelper.request(app, (byte) 0, "http://api.stars.example/gate/getuid?", params, new Callback<String>() {
            public String parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            public void onError(Call call, Exception e, int id) {
                // An error also ends the wait, with its text in body, so the assertion below fails
                // with the exception as its message instead of timing out.
                body = String.valueOf(e);
            }

            public void onResponse(String response, int id) {
                body = response;
            }
        });
        Wait.until("answer", () -> body != null);
        // A bad tk gets "bad tk" and no uid.
        assertTrue(body, body.contains("\"uid\""));
        // The map is read after the call, so HttpHelper must write the common fields into the
        // caller's own map; an empty or missing value fails with the field's name.
        for (String field : new String[]{"uid", "product_id", "request_time", "app_ver", "brand", "platform", "tk"}) {
            assertFalse(field, TextUtils.isEmpty(params.get(field)));
        }
    }
}
