package com.alnedex.constellation.util;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import com.alnedex.constellation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void laterMessagesReuseTheOneCustomToast() {
        Application app = RuntimeEnvironment.getApplication();
        ToastUtil.showShort(app, "first");
        Toast first = ShadowToast.getLatestToast();
        ToastUtil.showLongRes(app, R.string.exit_tip);

        assertSame(first, ShadowToast.getLatestToast());
        TextView text = first.getView().findViewById(R.id.toast_content_tv);
        assertEquals(app.getString(R.string.exit_tip), text.getText().toString());
    }
}
