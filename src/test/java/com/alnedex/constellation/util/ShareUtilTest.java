/*
 * Tests ShareUtil's targets by position, through shareByPositionWithId and through the dialog from
 * showShareDialog. Positions 0 and 1 open web sharers. Positions 2 and 3 send to an installed app
 * or show a toast when it is missing. Position 4 copies the link and position 5 opens
 * ShareToMoreActivity. Each target tags the URL with a share_to value naming it. The share text is
 * the title, the description and the tagged URL on separate lines. With no network, sharing stops
 * with a toast.
 */
package com.alnedex.constellation.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.alnedex.constellation.R;
import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.module.share.ShareToMoreActivity;
import com.alnedex.constellation.module.share.platform.ShareManager;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private static final String URL = "http://api.example/share?id=5&type=1";

    private Activity activity;

    @Before
    public void setUp() {
        // A fresh activity for each test gives each test its own queue of started activities.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The boolean result is checked twice: true for a web share and false when offline.
     */
    private boolean share(int position, String title, String url) {
        return ShareUtil.shareByPositionWithId(activity, position, title, "Un buen día", url,
                Collections.<String>emptyList(), 0);
    }

    private static String toast() {
        // Toasts use a custom view, so the message is read from its toast_content_tv.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content_tv);
        return text.getText().toString();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void webTargetsOpenTheSharerWithTheTaggedUrl() {
        assertTrue(share(0, "Leo", URL));
        Intent facebook = next();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        // The URL is encoded inside the sharer's own link, so it is decoded before looking for the
        // tagged form.
        assertTrue(Uri.decode(facebook.getDataString()).contains(URL + "&share_to=facebook"));

        // Another holder made the shared manager with the application context: the tweet still
        // starts from the activity, so it needs no new task.
        ShareManager.getInstance(activity.getApplicationContext(), "holder");
        share(1, "Leo", URL);
        Intent tweet = next();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertTrue(Uri.decode(tweet.getDataString()).contains(URL + "&share_to=twitter"));
        assertEquals(0, tweet.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void appTargetsToastWhenMissingAndSendWhenInstalled() throws Exception {
        // With neither app installed, positions 2 and 3 each show a missing-client toast and start
        // nothing.
        share(2, "Leo", URL);
        assertEquals(activity.getString(R.string.share_no_client_google), toast());
        share(3, "Leo", URL);
        assertEquals(activity.getString(R.string.share_no_client_whatsapp), toast());
        assertNull(next());

        // Each package gets an activity with a text/plain SEND filter, which is what makes it
        // count as installed.
        for (String pkg : new String[]{"com.google.android.apps.plus", "com.whatsapp"}) {
            ComponentName target = new ComponentName(pkg, pkg + ".Share");
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(target);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("text/plain");
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(target, filter);
        }
        share(2, "Leo", URL);
        ShadowActivity.IntentForResult plus = shadowOf(activity).getNextStartedActivityForResult();
        // Position 2 starts its target for a result with request code 1001.
        assertEquals(1001, plus.requestCode);
        assertTrue(plus.intent.getStringExtra(Intent.EXTRA_TEXT).contains(URL + "&share_to=google"));
        share(3, "Leo", URL);
        Intent whatsapp = next();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        // The send goes explicitly to the whatsapp package and carries the full three-line text.
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("Leo\nUn buen día\n" + URL + "&share_to=whatsapp", whatsapp.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyLinkFillsTheClipboardAndMoreOpensThePanel() {
        share(4, "Leo", URL);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives only the tagged URL, without the title or description.
        assertEquals(URL + "&share_to=copylink", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_success), toast());

        share(5, "Leo", URL);
        Intent more = next();
        assertEquals(ShareToMoreActivity.class.getName(), more.getComponent().getClassName());
        // This is the same text format that ShareToMoreActivityTest passes in and expects back.
        assertEquals("Leo\nUn buen día\n" + URL + "&share_to=more", more.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyTitleAndUrlFallBackAndOfflineSharesNothing() {
        share(5, "", "");
        // A blank title falls back to app_name, and a blank URL falls back to a fixed address that
        // gets no share_to tag.
        assertEquals(activity.getString(R.string.app_name) + "\nUn buen día\nwww.app.example",
                next().getStringExtra(Intent.EXTRA_TEXT));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The network check comes first: offline, even a web target returns false and starts
        // nothing.
        assertFalse(share(0, "Leo", URL));
        assertEquals(activity.getString(R.string.app_net_failed), toast());
        assertNull(next());
    }

    @Test
    public void gridTapClosesButMissingGooglePlusKeepsTheDialog() {
        ShareUtil.showShareDialog(activity, "", "Leo", "", URL, "", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.share_grid);
        // A tap on position 2 without its client only shows a toast, and the dialog stays open.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(activity.getString(R.string.share_no_client_google), toast());
        assertTrue(dialog.isShowing());

        // A tap that does share, here copy link at position 4, closes the dialog.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertFalse(dialog.isShowing());
    }
}
