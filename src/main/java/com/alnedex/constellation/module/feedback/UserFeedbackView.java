/*
 * Screen operations the feedback presenter drives: the loading indicator, replacing the thread,
 * appending sent messages, a failure notice, and the item count used when saving.
 */
package com.alnedex.constellation.module.feedback;

import com.alnedex.constellation.model.entity.FeedbackBean;
import com.alnedex.constellation.model.entity.FeedbackMsgBean;

import java.util.List;

public interface UserFeedbackView {
    void showLoading();

    void showFeedback(FeedbackBean result);

    void showMessages(List<FeedbackMsgBean> msgList);

    void hideLoading();

    void showSendFailed();

    int getMessageCount();
}
