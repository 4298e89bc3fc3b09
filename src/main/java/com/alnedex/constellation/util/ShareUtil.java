/*
 * Shares content from an Activity to a target chosen by a numeric position: 0 Facebook, 1 Twitter,
 * 2 Google, 3 WhatsApp, 4 copy link, 5 a share-more screen. showShareDialog turns a tapped dialog
 * index into a shareByPosition call, which delegates to shareByPositionWithId. That method
 * validates the activity and network, fills defaults and tags the URL with the target. It then
 * copies the URL, opens ShareToMoreActivity, or hands off to ShareManager.
 */
package com.alnedex.constellation.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.alnedex.constellation.R;
import com.alnedex.constellation.module.share.ShareToMoreActivity;
import com.alnedex.constellation.module.share.platform.ShareManager;
import com.alnedex.constellation.ui.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareUtil {

    public static boolean shareByPosition(Activity activity, int position, String title, String des, String url, List<String> imageUrlList) {
        return shareByPositionWithId(activity, position, title, des, url, imageUrlList, 0);
    }

    public static void showShareDialog(final Activity activity, String contentId, final String title, final String des, final String url, final String imageUrl, String from) {
        // Share dialog
        ShareDialog.OnShareItemClickListener shareItemClickListener = new ShareDialog.OnShareItemClickListener() {
            @Override
            public void onShareItemSelected(Dialog dialog, int index) {
                try {
                    // Index 2 is Google: without its client, a toast is shown and the dialog stays
                    // open for another choice.
                    if (index == 2 && !AppUtil.isAppInstalled(activity, "com.google.android.apps.plus")) {
                        ToastUtil.showShort(activity, activity.getString(R.string.share_no_client_google));
                    } else {
                        dialog.dismiss();
                        // An empty imageUrl yields an empty list, not one holding null.
                        ArrayList<String> imgList = new ArrayList<>();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            imgList.add(imageUrl);
                        }
                        shareByPosition(activity, index, title, des, url, imgList);

                    }
                } catch (Exception e) {
                    // Exceptions are printed and swallowed, not propagated to the click handler.
                    e.printStackTrace();
                }
            }
        };
        ShareDialog.Builder builder = new ShareDialog.Builder(activity, shareItemClickListener);
        builder.build().show();

    }

    /**
     * 分享
     */
    public static boolean shareByPositionWithId(Activity activity, int position, String title, String des, String url, List<String> imageUrlList, long id) {
        // For a null or finishing activity, returns false with no toast or intent.
        if(activity == null||activity.isFinishing()){
            return false;
        }
        // When offline, shows a toast and returns false before anything is copied or launched.
        if ( !NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showShort(activity, activity.getResources().getString(R.string.app_net_failed));
            return false;
        }
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(R.string.app_name);
        }
        // The default URL is also the one appendShareTarget skips, so it never gets a share_to
        // parameter.
        if (TextUtils.isEmpty(url)) {
            url = "www.app.example";
        }
        // 要添加的要追踪分享目标类型
        url = appendShareTarget(url, position);

        // Stays null for positions outside 0 to 5, which do nothing below yet still return true.
        String shareType = null;
        switch (position) {
            case 0:
                shareType = "share_facebook";
                break;
            case 1:
                shareType = "share_twitter";
                break;
            case 2:
                shareType = "share_google";
                break;
            case 3:
                shareType = "share_whatsapp";
                break;
            case 4:
                shareType = "share_copylink";
                // Copies the already tagged URL, e.g. 'page?id=7&share_to=copylink'.
                copyToClipboard(activity, url);
                break;
            case 5:
                shareType = "share_more";
                Intent intent = new Intent(activity, ShareToMoreActivity.class);
                // Title, description and URL go as one EXTRA_TEXT string, one per line.
                intent.putExtra(Intent.EXTRA_TEXT, String.format("%s\n%s\n%s", title, des, url));
                activity.startActivity(intent);
                break;
        }

        // Only positions 0 to 3 reach ShareManager; positions 4 and 5 were finished in the switch.
        if (position >= 0 && position <= 3) {
            ShareManager shareManager = ShareManager.getInstance(activity, "ShareUtil");
            shareManager.share(activity, shareType, title, des, url, imageUrlList);
            // Pairs the getInstance call above under the same 'ShareUtil' tag, right after
            // sharing.
            shareManager.decrement("ShareUtil");
        }
        return true;
    }

    /**
     * 追加分享目标参数（默认地址除外）
     *
     * @param url
     * @param position
     * @return
     */
    private static String appendShareTarget(String url, int position) {
        // Adds a share_to parameter for positions 0 to 5, e.g. 'page?id=7' with position 1 becomes
        // 'page?id=7&share_to=twitter'; other positions leave it unchanged.
        if (!"www.app.example".equals(url)) {
            switch (position) {
                case 0:
                    url += "&share_to=facebook";
                    break;
                case 1:
                    url += "&share_to=twitter";
                    break;
                case 2:
                    url += "&share_to=google";
                    break;
                case 3:
                    url += "&share_to=whatsapp";
                    break;
                case 4:
                    url += "&share_to=copylink";
                    break;
                case 5:
                    url += "&share_to=more";
                    break;
            }
        }
        return url;
    }

    public static void copyToClipboard(Activity activity, String clipText) {
        if(activity == null|| activity.isFinishing()){

        }
        else{
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Empty text leaves the clipboard as is, but the success toast still shows.
            if (!TextUtils.isEmpty(clipText)) {
                clipboard.setText(clipText);
            }
            ToastUtil.showLong(activity.getApplicationContext(), activity.getString(R.string.copy_success));
        }

    }
}
