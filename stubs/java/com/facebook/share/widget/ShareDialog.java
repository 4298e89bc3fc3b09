// Stand-in for the Facebook SDK's ShareDialog: hands a link share to the Facebook web sharer
// through an ACTION_VIEW intent.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The web sharer reports no result, so the callback is never called.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<?> callback) {
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void show(ShareLinkContent content) {
        String url = String.valueOf(content.getContentUrl());
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(url))));
    }
}
