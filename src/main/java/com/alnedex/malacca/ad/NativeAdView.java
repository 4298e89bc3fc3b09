/*
 * Wraps a registered ad view in a RelativeLayout that takes its place in the view tree and fires a
 * show callback while the wrapper is visible during scrolling. The scroll listener is one shared
 * instance, added when the view is attached to a window and removed when it is detached.
 */
package com.alnedex.malacca.ad;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * A wrapper of the ad creative based on RelativeLayout.
 * <p>
 */
public class NativeAdView extends RelativeLayout {

    private View registeredView = null;
    private AdNative nativeAd = null;

    /**
     * The field initializer builds the listener; it is not null, so later calls return this same
     * instance and removal matches registration.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = getOnScrollChangedListener();
    private AdShowListener adShowListener = null;

    public NativeAdView(Context context) {
        super(context);
    }

    public void bindView(AdNative nativeAd, View registeredView) {
        // If this wrapper already holds registeredView, this clears its parent, so the check below
        // sees null and the view is added back.
        removeAllViews();

        this.registeredView = registeredView;
        this.nativeAd = nativeAd;

        ViewGroup registeredViewParent = (ViewGroup) registeredView.getParent();


        if (!(registeredViewParent instanceof NativeAdView)) {
            // if native ad view is not parent of ad view container, replace ad view container with native ad view.
            if (registeredViewParent != null) {
                // The wrapper takes the view's layout params and position in the old parent, so
                // the layout keeps the same slot.
                setLayoutParams(registeredView.getLayoutParams());

                registeredViewParent.addView(this, registeredViewParent.indexOfChild(registeredView));
                registeredViewParent.removeView(registeredView);
            }

            // The ad view is then laid out at wrap_content inside the wrapper.
            addView(registeredView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(getOnScrollChangedListener());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(getOnScrollChangedListener());
    }

    private ViewTreeObserver.OnScrollChangedListener getOnScrollChangedListener() {
        if (scrollListener == null) {
            scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // Fires on every scroll change while any part of the wrapper is on screen, not
                    // just once per appearance.
                    if (adShowListener != null) {
                        Rect scrollBounds = new Rect();
                        if (getLocalVisibleRect(scrollBounds)) {
                            adShowListener.onAdShown();
                        }
                    }
                }
            };
        }

        return scrollListener;
    }

    public void setAdShowListener(AdShowListener adShowListener) {
        this.adShowListener = adShowListener;
    }

    public View getRegisteredView() {
        return registeredView;
    }

    public AdNative getNativeAd() {
        return nativeAd;
    }

    interface AdShowListener {
        void onAdShown();
    }
}
