package com.alnedex.malacca;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.alnedex.ads.AdManager;
import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;
import com.alnedex.malacca.ad.NativeAdImpl;
import com.alnedex.malacca.ad.NativeAdListener;
import com.alnedex.malacca.model.AppConfig;
import com.alnedex.malacca.request.RequestListener;
import com.alnedex.malacca.request.Requester;
import com.alnedex.malacca.request.SdkConfig;
import com.alnedex.malacca.util.TelephonyUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MalaccaTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private final List<String> events = new ArrayList<>();

    /**
     * The app starts Malacca on its background thread, and AdManager.init starts it before it asks
     * for the ad config. A start after the test's own would take the host back.
     */
    private static void awaitAppsMalaccaStart() {
        Wait.until("Malacca init", () -> AdManager.getInstance().getConfigManager().getConfig() != null);
    }

    private NativeAdImpl load(String slot) {
        Application app = RuntimeEnvironment.getApplication();
        awaitAppsMalaccaStart();
        NativeAdImpl ad = new NativeAdImpl(app, slot);
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdError(String error) {
                events.add(error);
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }
        });
        ad.loadAd();
        Wait.until("ad answered", () -> !events.isEmpty());
        return ad;
    }

    @Test
    public void nativeAdCarriesTheServersTextsAndImages() {
        int before = stub.server.requests.size();
        List<String> ver = StubServerRule.sent("/ads", "app_ver");
        List<String> verCode = StubServerRule.sent("/ads", "app_ver_code");
        NativeAdImpl ad = load("slot-exit");

        assertEquals(Collections.singletonList("loaded"), events);
        assertEquals(Arrays.asList("1.0.1.0.0.5", "111"), Arrays.asList(ver.get(0), verCode.get(0)));
        assertTrue(stub.server.requests.subList(before, stub.server.requests.size()).contains("/ads"));
        assertEquals("Tarot Diario", ad.getAdTitle());
        assertEquals("Una carta cada día para inspirarte.", ad.getAdDesc());
        assertEquals("Ver más", ad.getCallToAction());
        assertTrue(ad.getImageUrl().endsWith("/images/ad-m2.png"));
    }

    @Test
    public void adRequestsGoToTheHostGivenAtInit() {
        awaitAppsMalaccaStart();
        List<String> hosts = new CopyOnWriteArrayList<>();
        OkHttpClient.Builder client = OkHttpUtils.getClient().newBuilder();
        client.interceptors().add(0, chain -> {
            hosts.add(chain.request().url().host());
            return chain.proceed(chain.request());
        });
        OkHttpUtils.initClient(client.build());
        RequestListener bridge = ReflectionHelpers.getStaticField(Requester.class, "listener");
        ReflectionHelpers.setStaticField(Requester.class, "listener", null);
        String host = SdkConfig.domain;
        Malacca.init(RuntimeEnvironment.getApplication(),
                new AppConfig("horoscope", "gp", null, null, "Spanish", "ads.test.example"), "uid-1", bridge);
        try {
            load("slot-exit");
            assertEquals(Collections.singletonList("loaded"), events);
            assertTrue(hosts.contains("admalacca.ads.test.example"));
        } finally {
            SdkConfig.setDomain(host);
        }
    }

    @Test
    public void mncIsTheSimOperatorsNetworkCodeAlone() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyUtil.imsi = "334020123456789";
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("334020");
        try {
            assertEquals("334", TelephonyUtil.getMcc(app));
            assertEquals("020", TelephonyUtil.getMnc(app));
        } finally {
            TelephonyUtil.imsi = null;
        }
    }

    @Test
    public void unknownSlotIsNoFill() {
        NativeAdImpl ad = load("unknown-slot");

        assertEquals(Collections.singletonList("No fill"), events);
        assertNull(ad.getAdTitle());
    }
}
