/*
 * Requests one horoscope through HoroscopeManager from the stub server and checks where the result
 * is kept. The same object must come back from the manager's memory lookup, while HoroscopeCache,
 * whose prefs TestApp rebinds to this test's app, still loads nothing.
 */
package com.alnedex.constellation.manager;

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

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeManagerTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private Horoscope answer;

    @Test
    public void requestCachesInMemoryButWritesNothingToDisk() {
        HoroscopeManager manager = HoroscopeManager.getInstance();
        // 7 and 3 are passed unchanged to getValidHoroscope below, so the memory entry is looked
        // up under the same pair.
        manager.requestHoroscope(RuntimeEnvironment.getApplication(), 7, 3, new ICallback<Horoscope>() {
            public void onSuccess(Horoscope result) {
                answer = result;
            }

            public void onError(String errStr) {
            }
        });
        Wait.until("week horoscope", () -> answer != null);
        // assertSame needs the very object given to onSuccess, not an equal one.
        assertSame(answer, manager.getValidHoroscope(7, 3));
        assertNull(HoroscopeCache.getInstance().loadHoroscopes());
    }
}
