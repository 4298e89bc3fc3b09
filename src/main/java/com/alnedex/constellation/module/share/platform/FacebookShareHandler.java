/*
 * Shares a link through the Facebook SDK's ShareDialog. Each call initialises the SDK and builds a
 * new dialog. The dialog registers a callback with a CallbackManager that is created on first use
 * and kept for later calls. It then shows a link dialog made from title, description, link and
 * optional image, but only when the dialog reports it can show link content.
 */
package com.alnedex.constellation.module.share.platform;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

/**
 * Facebook分享实现类
 */

public class FacebookShareHandler extends ShareHandler {

    /**
     * Facebook外接CallbackManager
     */
    private CallbackManager callbackManager;

    /**
     * 通过Facebook分享
     *
     * @param activity activity
     */
    public void share(final Activity activity, String medium
            , String title, String desc, String link, String image, Handler handler, String extra) {

        FacebookSdk.sdkInitialize(activity.getApplicationContext()); // 配置
        if (callbackManager == null) {
            // Created once per handler and reused by every later share.
            callbackManager = CallbackManager.Factory.create();
        }

        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });

        // 仅在可以展示链接分享对话框时分享
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // An empty or null image gives a null image URL, so the shared link carries no
            // explicit preview image.
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setContentDescription(desc)
                    .setContentUrl(Uri.parse(link))
                    .setImageUrl(TextUtils.isEmpty(image) ? null : Uri.parse(image))
                    .build();
            shareDialog.show(linkContent);
        }
    }
}
