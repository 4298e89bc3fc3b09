/*
 * Mediates between the feedback screen and FeedbackManager. Loading and sending each show the
 * loading indicator, make the request through a callback, and then pass the results or the failure
 * back to the view. The hasSent flag records a successful send during this presenter's life, and
 * saveMessageCount uses it to store one less than the list's item count.
 */
package com.alnedex.constellation.module.feedback;

import android.content.Context;

import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.manager.FeedbackManager;
import com.alnedex.constellation.model.ICallback;
import com.alnedex.constellation.model.entity.FeedbackBean;
import com.alnedex.constellation.model.entity.FeedbackMsgBean;
import com.alnedex.constellation.module.base.BasePresenter;

import java.util.List;

public class UserFeedbackPresenter extends BasePresenter<UserFeedbackView> {

    /**
     * Each presenter owns its own manager instance.
     */
    FeedbackManager model = new FeedbackManager();

    /**
     * Set on the first successful send and never cleared in this class.
     */
    private boolean hasSent;

    public void loadFeedback(Context ctx){
        // The load callbacks use this captured view even if it detaches later, while the send
        // callbacks call getView() again.
        final UserFeedbackView view = getView();
        if (view != null) {
            view.showLoading();
            model.loadReply(ctx, new ICallback() {
                @Override
                public void onSuccess(Object data) {
                    // Assumes the manager delivers a FeedbackBean for a load.
                    onFeedbackLoaded((FeedbackBean)data);
                }

                public void onFeedbackLoaded(FeedbackBean result){
                    view.showFeedback(result);
                    view.hideLoading();
                }

                @Override
                public void onError(String msg) {
                    // A failed load only hides the spinner and shows no message.
                    view.hideLoading();
                }
            });
        }
    }



    public void sendFeedback(Context ctx, String email, String msg){
        final UserFeedbackView view = getView();
        if (view != null) {
            view.showLoading();
            model.sendFeedback(ctx, email, msg, new ICallback() {
                @Override
                public void onSuccess(Object data) {
                    // Unchecked cast: assumes the manager returns the list of sent messages.
                    onMessagesSent((List<FeedbackMsgBean>) data);
                }

                public void onMessagesSent(List<FeedbackMsgBean> result) {
                    // The flag is set even when the view is gone, so a later saveMessageCount
                    // still subtracts one.
                    hasSent = true;
                    // Fetched again, so a screen left while the send was in flight is not updated.
                    UserFeedbackView view = getView();
                    if (view != null) {
                        view.showMessages(result);
                        view.hideLoading();
                    }
                }

                @Override
                public void onError(String msg) {
                    UserFeedbackView view = getView();
                    if (view != null) {
                        view.hideLoading();
                        view.showSendFailed();
                    }
                }
            });
        }
    }


    public void saveMessageCount(){
        final UserFeedbackView view = getView();
        if (view != null) {
            int msgCount = view.getMessageCount();
            // Only counts above 1 are stored; 0 or 1 leaves the preference unchanged. With 5
            // items, "4" is stored after a send and "5" without one.
            if (view.getMessageCount() > 1) {
                if (hasSent) {
                    AppPrefs.getInstance().setFeedbackMsgCount(String.valueOf(msgCount - 1));
                } else {
                    AppPrefs.getInstance().setFeedbackMsgCount(String.valueOf(msgCount));
                }
            }
        }
    }
}
