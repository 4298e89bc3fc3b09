/*
 * Routes a share request to one of four channels: Facebook and Google+ through their handler
 * objects, Twitter through TweetComposer, and WhatsApp through an explicit ACTION_SEND intent. One
 * instance is shared, and each getInstance call counts its caller's name through ShareCounter.
 * Once decrements remove every name, onAllRemoved clears the Handler's pending work and the
 * instance, so the next getInstance builds a new one.
 */
package com.alnedex.constellation.module.share.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.alnedex.constellation.R;
import com.alnedex.constellation.util.AppUtil;
import com.alnedex.constellation.util.Logger;
import com.alnedex.constellation.util.ToastUtil;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.URL;
import java.util.List;

/**
 * 分享控制类
 */
public class ShareManager extends ShareCounter {

    // ShareManager单例
    private static ShareManager instance;
    /**
     * Kept from the first getInstance call; later calls with other contexts do not replace it.
     */
    private Context context;
    private Handler handler;
    private FacebookShareHandler facebookHandler;
    private GooglePlusShareHandler googlePlusHandler;
    private ShareManager(Context context) {
        this.context = context;
        this.facebookHandler = new FacebookShareHandler();
        this.googlePlusHandler = new GooglePlusShareHandler();
        handler = new Handler();

    }

    /**
     * Every call, the first one included, adds one to objectName's count, so two calls with the
     * same name need two decrements before the instance is released.
     */
    public synchronized static ShareManager getInstance(Context context, String objectName) {
        if (instance == null) {
            instance = new ShareManager(context);
        }
        instance.increment(objectName);
        return instance;
    }

    /**
     * 选择分享渠道和相关参数并执行分享任务
     *
     * @param activity  activity
     * @param shareType 分享渠道，如facebook、google+、whatapp
     */
    public void share(final Activity activity, String shareType, String title,
                      String content, String link, List<String> imgList) {
        // 分享参数前置检查
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Only the first image is used; a null or empty list leaves it empty, which the Facebook
        // handler turns into no image.
        String image = "";
        if (imgList != null && imgList.size() != 0) {
            image = imgList.get(0);
        }

        // 对各分享渠道的具体操作
        switch (shareType) {
            // A null shareType makes the String switch throw NullPointerException, and an unknown
            // one does nothing.
            case "share_facebook": {
                facebookHandler.share(activity, shareType, title, content, link,
                        image, handler, null);
            }
            break;
            case "share_twitter": {
                // A link that does not parse as a URL is only logged, and no tweet is composed.
                URL url = null;
                try {
                    url = new URL(link);
                } catch (Exception e) {
                    Logger.print("ShareManager", "url: " + e.getMessage());
                }
                if (url != null){
                    TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                            .text(title)
                            .url(url);
                    builder.d();
                }

            }
            break;
            case "share_google": {
                // 判断手机是否安装google+客户端
                if (AppUtil.isAppInstalled(activity, "com.google.android.apps.plus")) {
                    googlePlusHandler.share(activity, shareType, title, content,
                            link, image);
                } else {
                    ToastUtil.showShort(activity, activity.getString(R.string.share_no_client_google));
                }
            }
            break;
            case "share_whatsapp": {
                // 判断手机是否安装whatapp客户端
                if (AppUtil.isAppInstalled(activity, "com.whatsapp")) {
                    // 显式intent，发送到指定App
                    final Intent sendIntent = new Intent();
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            String.format("%s\n%s\n%s", title, content, link));
                    sendIntent.setType("text/plain");
                    // The installed package may still lack an activity for this intent, so it is
                    // resolved first, and both failures show the same toast. The text is title,
                    // content and link on three lines.
                    if (activity.getPackageManager().resolveActivity(sendIntent, 0) != null) {
                        activity.startActivityForResult(sendIntent, 1003);
                    } else {
                        ToastUtil.showShort(activity, activity.getString(R.string.share_no_client_whatsapp));
                    }
                } else {
                    ToastUtil.showShort(activity, activity.getString(R.string.share_no_client_whatsapp));
                }
            }
            break;
            default:
            break;
        }
    }

    @Override
    protected void onAllRemoved(){
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);

        }
        handler = null;
        instance = null;
    }

}
