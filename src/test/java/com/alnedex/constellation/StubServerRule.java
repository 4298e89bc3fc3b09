package com.alnedex.constellation;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.rules.ExternalResource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.StubServer;

/**
 * Runs the stub server on a free loopback port and sends every OkHttpUtils request to it, keeping
 * path and query. Use it as a {@code @ClassRule}: Robolectric applies class rules inside the
 * sandbox before it creates XZAplication, so the app's first requests reach the server too.
 */
public class StubServerRule extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        // The working directory is the project root, both under Maven and for Start.
        server = new StubServer("stubs/server/stub-data.properties");
        final int port = server.start(0);
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }).build());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** From now on, records the value of one field in each request to the path: form field or query. */
    public static List<String> sent(String path, String field) {
        List<String> values = new CopyOnWriteArrayList<>();
        OkHttpUtils.initClient(OkHttpUtils.getClient().newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            if (request.url().encodedPath().equals(path)) {
                if (request.body() == null) {
                    values.addAll(request.url().queryParameterValues(field));
                } else {
                    FormBody form = (FormBody) request.body();
                    for (int i = 0; i < form.size(); i++) {
                        if (form.name(i).equals(field)) {
                            values.add(form.value(i));
                        }
                    }
                }
            }
            return chain.proceed(request);
        }).build());
        return values;
    }
}
