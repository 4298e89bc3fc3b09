package com.alnedex.constellation.model.entity;

import java.util.List;

/**
 * Response of the feedback list request, parsed by Gson.
 */
public class FeedbackBean {
    private List<FeedbackMsgBean> data;

    public List<FeedbackMsgBean> getData() {
        return data;
    }
}
