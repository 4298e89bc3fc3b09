/*
 * Adapts a Facebook Audience Network native ad to AdData and copies its text and image URLs at
 * construction. bindView first adds an AdChoicesView to the container's ad_choices slot when that
 * slot exists. It then walks the container's view tree and collects every view whose tag matches
 * the tag_interaction string resource. Finally it registers the ad on the container, with those
 * views as clickable, or with the container alone when no view is tagged.
 */
package com.alnedex.ads.model.entity.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.k;
import com.alnedex.ads.R;
import com.alnedex.ads.model.entity.AdData;
import com.alnedex.ads.model.entity.AdPlatform;
import com.alnedex.ads.util.AdLog;

import java.util.ArrayList;
import java.util.List;

public class FacebookAdEntity extends AdData<k> {

    /**
     * This field is static and shared by all instances; each bindView reloads it from resources
     * before the tree walk reads it in findTaggedView.
     */
    private static String interactionTag;

    public FacebookAdEntity(k ad, AdPlatform adPlatform) {
        super(ad, adPlatform);

        title = ad.g();
        desc = ad.h();

        iconUrl = ad.e().a();
        imageUrl = ad.f().a();
        AdLog.debug("cover_image: " + imageUrl);
        callToAction = ad.i();
        bgWidth = adPlatform.bgWidth;
        bgHeight = adPlatform.bgHeight;
        loadTime = System.currentTimeMillis();
    }

    @Override
    public View bindView(ViewGroup container) {
        interactionTag = container.getContext().getResources().getString(R.string.tag_interaction);

        // 设置ADchoices
        container.findViewById(R.id.ad_choices);
        // The slot is optional, so a layout without ad_choices simply gets no AdChoices view.
        ViewGroup adChoices = (ViewGroup) container.findViewById(R.id.ad_choices);
        if (adChoices != null) {
            adChoices.addView(new AdChoicesView(container.getContext(), ad, true));
        }

        List<View> clickableViews = new ArrayList<>();
        collectInteractionViews(container, clickableViews);
        // The tagged views limit clicks to those views; the plain overload is the fallback when
        // the layout tags none.
        if (clickableViews.size() > 0) {
            ad.a(container, clickableViews);
        } else {
            ad.a(container);
        }

        return container;
    }

    @Override
    public void setActivity(Activity activity) {
    }

    /**
     * Checks each node before its children, so matches are listed in layout order, and the root
     * container itself can be one of them.
     */
    private void collectInteractionViews(View rootView, List<View> interactionViews) {
        // 收集带有交互Tag的View
        View view = findTaggedView(rootView);
        if (view != null) {
            interactionViews.add(view);
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup rootViewGroup = (ViewGroup) rootView;
            int childCount = rootViewGroup.getChildCount();
            //遍历孩子
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                View childView = rootViewGroup.getChildAt(childIndex);
                collectInteractionViews(childView, interactionViews);
            }
        }

    }

    private View findTaggedView(View childView) {
        Object tag = childView.getTag();
        // The comparison uses tag.toString(), so any tag object whose string form equals the
        // resource text matches; TextUtils.equals also tolerates a null on either side.
        if (tag != null && TextUtils.equals(tag.toString(), interactionTag)) {
            return childView;
        }
        return null;
    }

}
