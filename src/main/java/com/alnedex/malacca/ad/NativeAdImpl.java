/*
 * Loads one native ad through a NativeAd loader for a given ad unit id and hands the loader's
 * load, error and click events to the caller's listener on the main thread. After loading,
 * bindNativeAdView has the loader register the caller's container, wraps the returned view in a
 * NativeAdView and, for a NativeAd loader, reports a show each time the wrapper signals one.
 * loadAd must run before binding, because binding goes through adLoader. The text and URL getters
 * pass through to the loader and return null until loadAd has created it.
 */
package com.alnedex.malacca.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alnedex.malacca.model.NativeAd;
import com.alnedex.malacca.util.AdLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NativeAdImpl implements AdNative {

    /**
     * Holds the application context, not the caller's, so a long-lived ad object does not keep an
     * activity reachable.
     */
    private Context context = null;
    private String adUnitId = null;

    private NativeAdListener adListener = null;
    /**
     * Created by loadAd; every getter checks it for null, while bindNativeAdView calls it
     * directly.
     */
    private AdNative adLoader = null;

    /**
     * Created on the first bind; holds each distinct bound wrapper weakly, so the list does not
     * keep views alive.
     */
    private List<WeakReference<NativeAdView>> adViews = null;
    /**
     * Set on the first loadAd call and not cleared in this class, so each instance starts at most
     * one load.
     */
    private boolean loading = false;

    public NativeAdImpl(Context context, String adUnitId) {
        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
    }

    /**
     * ad loader.
     */
    @Override
    public void loadAd() {
        if (loading) {
            return;
        }
        this.loading = true;
        // With a null or empty ad unit id the call still sets loading, so no loader is ever
        // created for this instance.
        if (!TextUtils.isEmpty(adUnitId)) {
            // The inner listener reads adListener when each event arrives, so a listener set after
            // loadAd still receives later events.
            adLoader = new NativeAd(context, adUnitId, new NativeAdListener() {

                @Override
                public void onAdLoaded() {
                    if (AdLog.debug) {
                        AdLog.log("NativeAd onAdLoad(). AdUnitId = " + adUnitId);
                    }

                    if (null != adListener) {
                        // Loader callbacks may arrive on any thread; the caller's listener always
                        // runs on the main thread.
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                adListener.onAdLoaded();
                            }
                        });
                    }
                }

                @Override
                public void onAdError(final String error) {
                    if (AdLog.debug) {
                        AdLog.log("NativeAd onError(). AdUnitId = " + adUnitId);
                    }

                    if (null != adListener) {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                adListener.onAdError(error);
                            }
                        });
                    }
                }

                @Override
                public void onAdClicked() {
                    if (AdLog.debug) {
                        AdLog.log("NativeAd onAdClick(). AdUnitId = " + adUnitId);
                    }

                    if (null != adListener) {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                adListener.onAdClicked();
                            }
                        });
                    }
                }
            });

            adLoader.loadAd();
        }
    }

    /**
     * Returns null for a null container; otherwise the loader decides which view is registered,
     * and that view's parent picks the wrapper.
     */
    public NativeAdView bindNativeAdView(View adContainer) {
        if (adContainer == null) {
            return null;
        }

        // 调用媒机register
        View adView = adLoader.registerView(adContainer);

        NativeAdView nativeAdView = null;
        // A view already wrapped by an earlier bind keeps its wrapper, so binding the same view
        // twice does not nest wrappers.
        if (adView.getParent() instanceof NativeAdView) {
            nativeAdView = (NativeAdView) adView.getParent();
        } else {
            nativeAdView = new NativeAdView(adContainer.getContext());
        }

        nativeAdView.bindView(this, adView);
        addAdView(nativeAdView);

        // Only a NativeAd loader can report shows; the wrapper may call onAdShown many times, and
        // each call reaches reportShow.
        if (adLoader instanceof NativeAd) {
            nativeAdView.setAdShowListener(new NativeAdView.AdShowListener() {
                @Override
                public void onAdShown() {
                    ((NativeAd)adLoader).reportShow();
                }
            });
        }



        if (AdLog.debug) {
            AdLog.log("NativeAd finish register view.");
        }

        return nativeAdView;
    }

    @Override
    public View registerView(View adContainer) {
        // Returns the wrapper rather than the container, so callers should add or keep the
        // returned view.
        return bindNativeAdView(adContainer);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // The fields are appended with no separator, e.g.
        // "NativeAd{adUnitId='u1'adId='null'adTitle='null'...}" before loading.
        result.append("NativeAd{");
        result.append("adUnitId='").append(adUnitId).append("'");
        result.append("adId='").append(getAdId()).append("'");
        result.append("adTitle='").append(getAdTitle()).append("'");
        result.append("adDesc='").append(getAdDesc()).append("'");
        result.append("callToAction='").append(getCallToAction()).append("'");
        result.append("iconUrl='").append(getIconUrl()).append("'");
        result.append("imageUrl='").append(getImageUrl()).append("'}");
        return result.toString();
    }

    /**
     * Runs the task at once on the main thread; from any other thread it posts the task to the
     * main looper, so it runs later.
     */
    private void runOnMainThread(Runnable runnable) {
        if (runnable != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        }
    }

    private void addAdView(NativeAdView nativeAdView) {
        if (nativeAdView == null) {
            return;
        }

        if (adViews == null) {
            adViews = new ArrayList<WeakReference<NativeAdView>>();
        }

        boolean isContainsRegisterView = false;
        // Matches by identity; a reference whose view has been collected stays in the list and
        // simply never matches.
        for (WeakReference<NativeAdView> adView : adViews) {
            if (nativeAdView == adView.get()) {
                isContainsRegisterView = true;
                break;
            }
        }

        if (!isContainsRegisterView) {
            adViews.add(new WeakReference<NativeAdView>(nativeAdView));
        }
    }

    @Override
    public String getAdId() {
        return adLoader != null ? adLoader.getAdId() : null;
    }

    @Override
    public String getAdTitle() {
        return adLoader != null ? adLoader.getAdTitle() : null;
    }

    @Override
    public String getAdDesc() {
        return adLoader != null ? adLoader.getAdDesc() : null;
    }

    @Override
    public String getCallToAction() {
        return adLoader != null ? adLoader.getCallToAction() : null;
    }

    @Override
    public String getIconUrl() {
        return adLoader != null ? adLoader.getIconUrl() : null;
    }

    @Override
    public String getImageUrl() {
        return adLoader != null ? adLoader.getImageUrl() : null;
    }

    public void setAdListener(NativeAdListener listener) {
        adListener = listener;
    }
}
