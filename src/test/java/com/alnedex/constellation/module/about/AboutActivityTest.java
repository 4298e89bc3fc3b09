/*
 * Opens AboutActivity with the stub server's latest version code set per test and checks the
 * version row. With 112 the row gets the ic_new drawable, and a click opens the store page with
 * ACTION_VIEW. With 111 a click shows the latest-version toast and starts nothing.
 */
package com.alnedex.constellation.module.about;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.alnedex.constellation.R;
import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * One server for both tests, so each test sets latestVersionCode before it builds the
     * activity.
     */
    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    @Test
    public void newerVersionIsMarkedAndTheRowOpensTheMarket() {
        // Written before setup, so the version request the activity sends sees it.
        stub.server.latestVersionCode = 112;
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = about.findViewById(R.id.tv_new);
        // The shown version name is checked at once; only the drawable waits for the server's
        // answer.
        assertEquals("1.0.1.0.0.5", version.getText().toString());
        Wait.until("ic_new", () -> {
            Drawable left = version.getCompoundDrawables()[0];
            // A null left drawable keeps the wait going; getCreatedFromResId tells which resource
            // a drawable came from.
            return left != null && shadowOf(left).getCreatedFromResId() == R.drawable.ic_new;
        });

        about.findViewById(R.id.layout_ver).performClick();
        Intent[] market = new Intent[1];
        // The intent is kept inside the condition because getNextStartedActivity takes it off the
        // queue, so a second call would not return it.
        Wait.until("market opened", () -> (market[0] = shadowOf(about).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, market[0].getAction());
        assertTrue(market[0].getDataString().endsWith("details?id=com.alnedex.constellation"));
    }

    @Test
    public void latestVersionToastsAndOpensNothing() {
        stub.server.latestVersionCode = 111;
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.layout_ver).performClick();

        Wait.until("toast", () -> ShadowToast.getLatestToast() != null);
        // The toast has its own view, so its text is read from toast_content_tv.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content_tv);
        assertEquals(about.getString(R.string.latest_verison), toast.getText().toString());
        // Null means no activity was started at all, the store page included.
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
