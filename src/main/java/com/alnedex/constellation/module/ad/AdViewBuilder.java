/*
 * Builds the Android views that show a loaded ad: a native splash layout for tag 20, and a content
 * card wrapped in a dialog layout for tag 8. Each builder inflates its layout and fills the
 * description and install texts from AdData, plus a title for tag 8. It then loads the cover with
 * Glide, sizes it to the image's aspect ratio, attaches a PlatformListener that posts AdAction
 * events on the EventBus and finally lets AdData bind the filled layout. AdCache calls
 * createAdView when a loaded ad has platform adType 1.
 */
package com.alnedex.constellation.module.ad;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alnedex.ads.callback.PlatformListener;
import com.alnedex.ads.model.entity.AdData;
import com.alnedex.constellation.AppInfo;
import com.alnedex.constellation.R;
import com.alnedex.constellation.model.entity.event.AdAction;
import com.alnedex.constellation.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

public class AdViewBuilder {

    /**
     * Width in dp from which each cover's height is computed; only the height is set in code.
     */
    private static int adCoverWidth = 277;

    public static ViewGroup createAdView(int tagId, AdData adData) {
        ViewGroup adView = null;
        // Only tags 20 and 8 have a layout; any other tag returns null.
        switch (tagId) {
            case 20:
                adView = createNativeAdView(adData);
                break;
            case 8:
                adView = createContentAdView(adData);
                break;
            default:
                break;
        }
        return adView;
    }

    private static ViewGroup createNativeAdView(AdData ad) {
        // Inflated with a null parent, so layout params from the XML root are not applied until
        // the view is added to a parent.
        ViewGroup content = (ViewGroup) LayoutInflater.from(AppInfo.context).inflate(R.layout.splash_native_ad,
                null);
        final TextView tvDes = (TextView) content.findViewById(R.id.contentTV);
        tvDes.setText(ad.getDesc());

        final ImageView ivCover = (ImageView) content.findViewById(R.id.adIV);
        Glide.with(AppInfo.context).load(ad.getImageUrl()).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // Drawables without a positive intrinsic size are skipped, which avoids a divide
                // by zero and leaves the ImageView unset.
                if (glideDrawable.getIntrinsicWidth() > 0 && glideDrawable.getIntrinsicHeight() > 0) {
                    float ratio = (float) glideDrawable.getIntrinsicWidth() / (float) glideDrawable
                            .getIntrinsicHeight();
                    // Example: a 600x300 image gives a ratio of 2.0, so the height becomes
                    // dpToPx(277) / 2, keeping the image's shape at the fixed width.
                    ivCover.getLayoutParams().height = (int) (DensityUtil.dpToPx(adCoverWidth) / ratio);
                    // requestLayout is needed because changing LayoutParams.height alone does not
                    // re-measure the view.
                    ivCover.requestLayout();
                    ivCover.setImageDrawable(glideDrawable);
                }

            }
        });
        TextView appName = (TextView) content.findViewById(R.id.ad_news_install_tv);
        appName.setText(ad.getInstallText());

        // The native ad posts AdAction(20, 2) from onShow and AdAction(20, 1) from onClick.
        // AdCache posts 0 when an ad is loaded.
        ad.setListener(new PlatformListener() {
            @Override
            public void onShow(byte adPlatform) {
                EventBus.getDefault().post(new AdAction(20, AdAction.C_SHOWED));

            }

            @Override
            public void onFinish(byte adPlatform) {

            }

            @Override
            public void onClick(byte adPlatform) {
                EventBus.getDefault().post(new AdAction(20, AdAction.C_CLICK));
                Log.i("ZST_AD", "onAdClicked ");
            }
        });
        // bindView receives the filled layout, and its result, cast to ViewGroup, is what callers
        // get.
        return (ViewGroup) ad.bindView(content);
    }

    private static ViewGroup createContentAdView(AdData ad) {
        LayoutInflater inflater = LayoutInflater.from(AppInfo.context);
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.layout_ad_content, null);
        TextView tvTitle = (TextView) content.findViewById(R.id.ad_title);
        tvTitle.setText(ad.getTitle());

        TextView tvDes = (TextView) content.findViewById(R.id.ad_desc);
        tvDes.setText(ad.getDesc());

        final ImageView ivCover = (ImageView) content.findViewById(R.id.bg_img);
        Glide.with(AppInfo.context).load(ad.getImageUrl()).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (glideDrawable.getIntrinsicWidth() > 0 && glideDrawable.getIntrinsicHeight() > 0) {
                    float ratio = (float) glideDrawable.getIntrinsicWidth() / (float) glideDrawable
                            .getIntrinsicHeight();
                    // Same sizing as the native ad: height = dpToPx(277) / (width / height).
                    ivCover.getLayoutParams().height = (int) (DensityUtil.dpToPx(adCoverWidth) / ratio);
                    ivCover.requestLayout();
                    ivCover.setImageDrawable(glideDrawable);
                }

            }
        });
        TextView appName = (TextView) content.findViewById(R.id.ad_news_install_tv);
        appName.setText(ad.getInstallText());

        // This ad only reports onClick, as AdAction(8, 1). onShow and onFinish post nothing.
        ad.setListener(new PlatformListener() {
            @Override
            public void onShow(byte adPlatform) {

            }

            @Override
            public void onFinish(byte adPlatform) {

            }

            @Override
            public void onClick(byte adPlatform) {
                EventBus.getDefault().post(new AdAction(8, AdAction.C_CLICK));
                Log.i("ZST_AD", "onAdClicked ");
            }
        });

        // The bound content is placed into ad_root_view of a second layout, and that outer root is
        // returned rather than the bound view.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dialog_mozoo_ad, null);
        FrameLayout adView = (FrameLayout) root.findViewById(R.id.ad_root_view);

        adView.addView(ad.bindView(content));
        return root;

    }
}
