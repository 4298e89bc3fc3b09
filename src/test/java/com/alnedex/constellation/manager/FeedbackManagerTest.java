package com.alnedex.constellation.manager;

import android.app.Application;

import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;
import com.alnedex.constellation.model.ICallback;
import com.alnedex.constellation.model.entity.FeedbackBean;
import com.alnedex.constellation.model.entity.FeedbackMsgBean;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeedbackManagerTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private final List<Object> results = new ArrayList<>();
    private final ICallback<Object> callback = new ICallback<Object>() {
        public void onSuccess(Object result) {
            results.add(result);
        }

        public void onError(String errStr) {
            results.add(errStr);
        }
    };

    @Test
    public void sentMessagesAndTheOneAutoReplyComeBackInTheList() {
        Application app = RuntimeEnvironment.getApplication();
        FeedbackManager manager = new FeedbackManager();
        manager.sendFeedback(app, "", "hola", (ICallback) callback);
        Wait.until("first send", () -> results.size() == 1);
        List<FeedbackMsgBean> first = (List<FeedbackMsgBean>) results.get(0);
        assertEquals("hola", first.get(0).getMessage());
        assertEquals(2, first.get(1).getType());
        String reply = first.get(1).getMessage();

        // After a send has succeeded, no auto reply is asked for.
        manager.sendFeedback(app, "", "otra vez", (ICallback) callback);
        Wait.until("second send", () -> results.size() == 2);
        assertEquals(1, ((List<?>) results.get(1)).size());

        manager.loadReply(app, (ICallback) callback);
        Wait.until("list", () -> results.size() == 3);
        List<FeedbackMsgBean> list = ((FeedbackBean) results.get(2)).getData();
        assertEquals(3, list.size());
        assertEquals("hola", list.get(0).getMessage());
        assertEquals(reply, list.get(1).getMessage());
        assertEquals(2, list.get(1).getType());
        assertEquals("otra vez", list.get(2).getMessage());
        assertEquals(0, list.get(2).getType());
    }
}
