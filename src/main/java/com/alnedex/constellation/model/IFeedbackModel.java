/*
 * Submits feedback as string key-value params and loads replies, each reporting through an untyped
 * ICallback.
 */
package com.alnedex.constellation.model;

import android.content.Context;

import java.util.Map;

public interface IFeedbackModel {

    String T_NOT_GUIDE = "0";
    String T_GUIDE = "1";

    void feedback(Context context, Map<String, String> params, ICallback callback);

    void loadReply(Context context, ICallback callback);

}
