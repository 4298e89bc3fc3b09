/*
 * Opens the Google+ share composer for a link, with title and description joined by a newline as
 * its text, so "A" and "B" give A, a newline, then B.
 */
package com.alnedex.constellation.module.share.platform;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;

import com.google.android.gms.plus.PlusShare;

/**
 * Google+分享实现类
 */

public class GooglePlusShareHandler extends ShareHandler {

    private Activity pendingActivity; // 临时存放执行分享的Activity

    /**
     * 通过Google+分享
     *
     * @param activity activity
     */
    public void share(Activity activity, String medium
            , String title, String desc, String link, String image) throws ActivityNotFoundException {

        PlusShare.Builder builder = new PlusShare.Builder(activity)
                .setType("image/*")
                .a((Uri) null)
                .setText(String.format("%s\n%s", title, desc))
                .setContentUrl(Uri.parse(link));
        // Started for result with request code 1001. If nothing handles the intent, the
        // ActivityNotFoundException reaches the caller before pendingActivity is set.
        activity.startActivityForResult(builder.getIntent(), 1001);
        pendingActivity = activity;
    }

}
