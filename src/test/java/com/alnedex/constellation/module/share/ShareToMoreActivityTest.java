/*
 * Opens ShareToMoreActivity with an EXTRA_TEXT intent and checks its picker and its ways of
 * closing. The open helper builds the activity and then runs the main looper for 400 ms, so work
 * posted during startup has run before a test reads the views. Targets are registered on
 * Robolectric's package manager before opening, so the list shows only what the test added.
 */
package com.alnedex.constellation.module.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alnedex.constellation.R;
import com.alnedex.constellation.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareToMoreActivityTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    /**
     * A null text leaves EXTRA_TEXT off the intent entirely, which the last test uses to check
     * that the panel closes at once.
     */
    private static Activity open(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareToMoreActivity.class);
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        Activity panel = Robolectric.buildActivity(ShareToMoreActivity.class, intent).setup().get();
        // idleFor advances the looper clock and runs the tasks that fall due in that window, not
        // only those ready now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return panel;
    }

    @Test
    public void listsTextSendersAndSendsExplicitlyToThePickedOne() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Each name splits at its first dot to give a package suffix, so mail.Compose becomes
        // package org.example.mail with class org.example.mail.Compose.
        for (String name : new String[]{"mail.Compose", "chat.Send"}) {
            ComponentName target = new ComponentName("org.example." + name.split("\\.")[0], "org.example." + name);
            pm.addActivityIfNotPresent(target);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("text/plain");
            pm.addIntentFilterForActivity(target, filter);
        }
        // This activity has no SEND filter, so the expected count of 2 shows that only text/plain
        // senders are listed.
        pm.addActivityIfNotPresent(new ComponentName("org.example.viewer", "org.example.View"));

        Activity panel = open("Leo\nUn buen día\nhttp://api.example/share?id=5&share_to=more");
        RecyclerView apps = panel.findViewById(R.id.appsRV);
        assertEquals(2, apps.getAdapter().getItemCount());
        TextView second = apps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.appTV);
        // Clicking the label of row 1 is the pick; the row is already bound because open idled the
        // looper.
        second.performClick();

        Intent sent = shadowOf(panel).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        ComponentName picked = sent.getComponent();
        PackageManager packages = panel.getPackageManager();
        // The picked component's label must equal the row's text, which ties the explicit target
        // to what the user saw.
        assertEquals(second.getText().toString(), packages.getActivityInfo(picked, 0).loadLabel(packages).toString());
        // The text is passed through unchanged, including the share_to tag added before the panel
        // opened.
        assertEquals("Leo\nUn buen día\nhttp://api.example/share?id=5&share_to=more", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(panel.isFinishing());
    }

    @Test
    public void backOrScrimClosesThePanelAndNoTextClosesAtOnce() {
        Activity panel = open("text");
        assertFalse(panel.isFinishing());
        // Back does not finish the panel synchronously, and the 300 ms idle lets the closing step
        // run before the check.
        panel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(panel.isFinishing());

        panel = open("text");
        // A click on emptyView, the scrim in the test's name, must close the panel the same way
        // back does.
        panel.findViewById(R.id.emptyView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(panel.isFinishing());

        assertTrue(open(null).isFinishing());
    }
}
