/*
 * Sends user feedback and loads replies through FeedbackRemoteModel. A successful send is turned
 * into a short message list: the user's own message, plus the server's reply text when one comes
 * back. The replied flag lives on this instance, so a new manager starts asking with response type
 * "1" again.
 */
package com.alnedex.constellation.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alnedex.constellation.model.ICallback;
import com.alnedex.constellation.model.IFeedbackModel;
import com.alnedex.constellation.model.entity.FeedbackBean;
import com.alnedex.constellation.model.entity.FeedbackMsgBean;
import com.alnedex.constellation.model.remote.FeedbackRemoteModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedbackManager {

    IFeedbackModel remoteModel = new FeedbackRemoteModel();

    public void loadReply(Context ctx, ICallback<FeedbackBean> callback) {
        remoteModel.loadReply(ctx, callback);
    }

    private boolean replied = false;

    public void sendFeedback(Context ctx, String email, final String msg, final ICallback<List<FeedbackMsgBean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("message", msg);
        // respType is "1" until a send on this manager succeeds, then "0" for every later send.
        params.put("respType", replied ? "0" : "1");

        // Raw ICallback: the success value is cast to String, so the remote model has to deliver
        // text or null here.
        remoteModel.feedback(ctx, params, new ICallback() {
            @Override
            public void onSuccess(Object result) {
                handleReply((String) result);
            }

            @Override
            public void onError(String result) {
                callback.onError(result);
            }

            public void handleReply(String result) {
                replied = true;
                // The sent message is type 0 and a non-empty reply is type 2; send times are whole
                // seconds, e.g. 12,345 ms becomes 12.
                List<FeedbackMsgBean> msgList = new ArrayList<FeedbackMsgBean>();
                FeedbackMsgBean feedbackMsg = new FeedbackMsgBean();
                feedbackMsg.setType(0);
                feedbackMsg.setMessage(msg);
                feedbackMsg.setSendtime(System.currentTimeMillis()/1000);
                msgList.add(feedbackMsg);

                if(!TextUtils.isEmpty(result)) {
                    FeedbackMsgBean replyMsg = new FeedbackMsgBean();
                    replyMsg.setType(2);
                    replyMsg.setMessage(result);
                    replyMsg.setSendtime(System.currentTimeMillis()/1000);
                    msgList.add(replyMsg);
                }
                callback.onSuccess(msgList);
            }
        });

    }
}
