/*
 * Robolectric tests of the feedback chat screen against the stub server. The server's per-uid
 * threads are emptied before each test. Threads are seeded through FeedbackManager.sendFeedback,
 * as the app itself sends them. Before asserting, each test waits with Wait.until for the server
 * store or the list's row count to reach an expected size. The tests cover user and reply rows,
 * the count stored on leaving, enabling of the send button, cutting of long text, offline sends,
 * and phone-number links in replies.
 */
package com.alnedex.constellation.module.feedback;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnedex.constellation.R;
import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;
import com.alnedex.constellation.manager.FeedbackManager;
import com.alnedex.constellation.model.ICallback;
import com.alnedex.constellation.model.entity.FeedbackMsgBean;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserFeedbackNewActivityTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    /**
     * The Robolectric application, used for preferences, system services and the queue of started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The server lives for the whole class, so without this clear, threads left by one test would
     * show up in the next test's list and counts.
     */
    @Before
    public void emptyServerThreads() {
        stub.server.feedback.clear();
    }

    /** All messages the server holds, over every uid. */
    private static List<String> stored() {
        // Flattens every uid's thread into "type:message" strings, keeping each thread's own
        // order. With one thread this is send order; for example, a "Hola" send and its auto reply
        // give [0:Hola, 2:<reply>].
        List<String> all = new ArrayList<>();
        for (List<StubServer.Msg> thread : stub.server.feedback.values()) {
            for (StubServer.Msg m : thread) {
                all.add(m.type + ":" + m.message);
            }
        }
        return all;
    }

    /** Starts a thread on the server through the app's own send: "Hola" and the auto reply. */
    private void startThread() {
        // Both callbacks are empty, so a failed send shows up only as the wait below timing out.
        new FeedbackManager().sendFeedback(app, "", "Hola", new ICallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(String s) {
            }
        });
        // Two entries mean the message and its auto reply are both stored on the server.
        Wait.until("thread stored", () -> stored().size() == 2);
    }

    private static RecyclerView list(UserFeedbackNewActivity screen, int count) {
        // Waits until the spinner pb is GONE and the adapter holds exactly count rows. Checking
        // both keeps a test from reading the list before the first load ends; a count of 0
        // therefore waits for an empty load to finish.
        RecyclerView list = screen.findViewById(R.id.rv_eb_msg);
        View loading = screen.findViewById(R.id.pb);
        Wait.until(count + " messages", () -> loading.getVisibility() == View.GONE && list.getAdapter().getItemCount() == count);
        return list;
    }

    private static String holder(RecyclerView list, int position) {
        // The holder's class name tells the rows apart: FeedbackHolder for the user's messages and
        // ReplyHolder for replies.
        return list.findViewHolderForAdapterPosition(position).getClass().getSimpleName();
    }

    @Test
    public void threadShowsUserAndReplyRowsAndRemembersTheCount() {
        startThread();
        // The controller is kept so that pause and stop can be driven at the end of the test.
        ActivityController<UserFeedbackNewActivity> controller = Robolectric.buildActivity(UserFeedbackNewActivity.class).setup();
        RecyclerView list = list(controller.get(), 2);

        assertEquals("FeedbackHolder", holder(list, 0));
        assertEquals("ReplyHolder", holder(list, 1));
        TextView hello = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fb_reply_content);
        assertEquals("Hola", hello.getText().toString());
        // Leaving stores the count seen, so the next start raises no red dot for these messages.
        controller.pause().stop();
        // The count is stored as a string, "2" for the two rows seen. The default of null makes a
        // missing write fail the check.
        assertEquals("2", app.getSharedPreferences("xing_zuo", 0).getString("feedback_msg_count_1023", null));
    }

    @Test
    public void sendAppendsTheMessageAndReplyAndCutsLongText() {
        UserFeedbackNewActivity screen = Robolectric.buildActivity(UserFeedbackNewActivity.class).setup().get();
        RecyclerView list = list(screen, 0);
        TextView send = screen.findViewById(R.id.fb_send_btn);
        EditText edit = screen.findViewById(R.id.fb_send_content);
        // The button starts disabled on an empty box and stays disabled for blank text, so
        // whitespace alone cannot be sent.
        assertFalse(send.isEnabled());
        edit.setText("   ");
        assertFalse(send.isEnabled());

        edit.setText("Hola");
        assertTrue(send.isEnabled());
        send.performClick();
        // After the click the list grows to two rows: the message and its auto reply.
        list(screen, 2);
        // A successful send empties the input box.
        assertEquals("", edit.getText().toString());
        assertEquals("ReplyHolder", holder(list, 1));
        // The server stored the user's text with type 0 and the reply with type 2, and the reply's
        // text on screen matches what the server holds.
        assertEquals("[0:Hola, 2:" + ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.fb_reply_content)).getText() + "]", stored().toString());

        // Text over 1000 characters is cut (and only the first send gets an auto reply).
        edit.setText(new String(new char[1001]).replace('\0', 'a'));
        // 1001 'a' characters are sent and 1000 are stored. The list's third row and a store size
        // of 3 show that the second send got no auto reply.
        send.performClick();
        list(screen, 3);
        assertEquals(3, stored().size());
        assertEquals("0:" + new String(new char[1000]).replace('\0', 'a'), stored().get(2));
    }

    @Test
    public void offlineSendToastsTimeoutAndKeepsTheText() {
        UserFeedbackNewActivity screen = Robolectric.buildActivity(UserFeedbackNewActivity.class).setup().get();
        list(screen, 0);
        // With no active network info the app sees no connection, so the send ends with a toast
        // and never reaches the server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        EditText edit = screen.findViewById(R.id.fb_send_content);
        edit.setText("Hola");
        screen.findViewById(R.id.fb_send_btn).performClick();

        // The toast uses a custom view, so its text is read from toast_content_tv.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content_tv);
        assertEquals(screen.getString(R.string.timeout), toast.getText().toString());
        // On failure the text stays in the box and nothing is stored.
        assertEquals("Hola", edit.getText().toString());
        assertEquals(0, stored().size());
    }

    @Test
    public void phoneNumberInAReplyOffersCopyAndAddContact() {
        startThread();
        UserFeedbackNewActivity screen = Robolectric.buildActivity(UserFeedbackNewActivity.class).setup().get();
        // Row 1 is the auto reply seeded by startThread, whose text carries the number.
        TextView reply = list(screen, 2).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fb_reply_content);
        Spanned text = (Spanned) reply.getText();
        // The first ClickableSpan must cover exactly the ten digits, with no surrounding text.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("5512345678", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());

        // Calling onClick directly opens the action sheet as a tap on the link would.
        link.onClick(reply);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Copy puts the number on the clipboard as the first item of the primary clip and
        // dismisses the sheet.
        sheet.findViewById(R.id.copy_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5512345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(sheet.isShowing());

        // The first sheet is already dismissed, so this click opens a new one, read as the latest
        // dialog.
        link.onClick(reply);
        ShadowDialog.getLatestDialog().findViewById(R.id.add_to_linkman).performClick();
        Intent insert = shadowOf(app).getNextStartedActivity();
        // Add-contact starts an ACTION_INSERT intent with the number in the "phone" extra.
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("5512345678", insert.getStringExtra("phone"));
    }

    @Test
    public void onlyTheFirstRunOfTenToFourteenDigitsIsLinked() {
        UserFeedbackNewActivity screen = Robolectric.buildActivity(UserFeedbackNewActivity.class).setup().get();
        RecyclerView list = list(screen, 0);
        List<FeedbackMsgBean> replies = new ArrayList<>();
        // The first reply has a run of 9 digits. The second has a run of 16 digits, then a run of
        // 10. The expected links show the rule: runs under 10 digits get no link, only the first
        // run of 10 or more is linked, and only its first 14 digits are covered.
        for (String message : new String[]{"Llama al 123456789", "Llama al 0123456789012345 o 5512345678"}) {
            FeedbackMsgBean reply = new FeedbackMsgBean();
            // Type 2 is the type the server stores for replies, so these beans render as reply
            // rows.
            reply.setType(2);
            reply.setMessage(message);
            replies.add(reply);
        }
        // The beans go straight to the screen without the server; the list was already loaded
        // empty above.
        screen.showMessages(replies);
        // Runs the posted list updates so both holders are bound before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        CharSequence nine = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fb_reply_content)).getText();
        // The text may be a plain String, so the check passes when it is not Spanned or carries no
        // ClickableSpan.
        assertFalse(nine instanceof Spanned && ((Spanned) nine).getSpans(0, nine.length(), ClickableSpan.class).length > 0);
        Spanned text = (Spanned) ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fb_reply_content)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The span covers the first 14 of the 16 digits "0123456789012345". The later "5512345678"
        // stays unlinked even though it is a valid run of ten.
        assertEquals("01234567890123", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
    }
}
