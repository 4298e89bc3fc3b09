package com.alnedex.malacca;

import android.app.Application;

import com.alnedex.ads.AdManager;
import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;
import com.alnedex.malacca.ad.NativeAdImpl;
import com.alnedex.malacca.ad.NativeAdListener;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MalaccaTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private final List<String> events = new ArrayList<>();

    private NativeAdImpl load(String slot) {
        Application app = RuntimeEnvironment.getApplication();
        // AdManager.init starts Malacca before it asks for the ad config.
        Wait.until("Malacca init", () -> AdManager.getInstance().getConfigManager().getConfig() != null);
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
    public void unknownSlotIsNoFill() {
        NativeAdImpl ad = load("unknown-slot");

        assertEquals(Collections.singletonList("No fill"), events);
        assertNull(ad.getAdTitle());
    }
}
