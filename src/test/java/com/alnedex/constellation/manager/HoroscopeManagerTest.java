package com.alnedex.constellation.manager;

import android.app.Application;

import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;
import com.alnedex.constellation.model.ICallback;
import com.alnedex.constellation.model.entity.Horoscope;
import com.alnedex.constellation.prefs.HoroscopeCache;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeManagerTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final HoroscopeManager manager = HoroscopeManager.getInstance();
    private Horoscope answer;
    private String error;
    private final ICallback<Horoscope> callback = new ICallback<Horoscope>() {
        public void onSuccess(Horoscope result) {
            answer = result;
        }

        public void onError(String errStr) {
            error = String.valueOf(errStr);
        }
    };

    @Test
    public void updateCachesTodaysHoroscopeInMemoryAndOnDisk() {
        manager.updateHoroscope(app, 7, 1);
        Wait.until("today's horoscope", () -> manager.getValidHoroscope(7, 1) != null);
        Horoscope today = manager.getValidHoroscope(7, 1);
        assertEquals(7, today.getId());
        Horoscope disk = HoroscopeCache.getInstance().loadHoroscopes().get("71");
        assertEquals(today.getData().get(0).getContent(), disk.getData().get(0).getContent());
        assertEquals(today.getCacheTime(), disk.getCacheTime());
    }

    @Test
    public void requestCachesInMemoryOnlyForTheDayAndFailuresCacheNothing() {
        manager.requestHoroscope(app, 7, 3, callback);
        Wait.until("week horoscope", () -> answer != null);
        assertSame(answer, manager.getValidHoroscope(7, 3));
        assertNull(HoroscopeCache.getInstance().loadHoroscopes());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        answer.setCacheTime(yesterday.getTimeInMillis());
        assertNull(manager.getValidHoroscope(7, 3));
        assertSame(answer, manager.getCachedHoroscope(7, 3));

        stub.server.horoscopeError = 503;
        try {
            manager.requestHoroscope(app, 8, 1, callback);
            Wait.until("error", () -> error != null);
        } finally {
            stub.server.horoscopeError = 0;
        }
        assertNull(manager.getCachedHoroscope(8, 1));
    }
}
