/*
 * Wraps one loaded ad for the host app. loadAd asks NativeAdLoader for an ad and stores it, after
 * which the getters expose its fields. registerView attaches one shared click listener to the
 * app's view. A click opens the link URL for the two recognised link types, sends the click
 * tracking URL once, and notifies the listener. reportShow sends the show tracking URL once. The
 * loading, clickReported and showReported flags are shared state; no method here resets the report
 * flags, so each report goes out once per instance.
 */
package com.alnedex.malacca.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alnedex.malacca.ad.AdNative;
import com.alnedex.malacca.ad.NativeAdListener;
import com.alnedex.malacca.model.loader.AdLoadCallback;
import com.alnedex.malacca.model.loader.NativeAdLoader;
import com.alnedex.malacca.util.AdLog;

import java.lang.ref.WeakReference;

public class NativeAd implements AdNative {
    private Context context;

    private String adUnitId = null;
    private MalaccaAd malaccaAd = null;
    private NativeAdListener adListener = null;
    private boolean loading = false;
    private boolean clickReported = false;
    private boolean showReported = false;

    /**
     * Held weakly so the ad does not keep the app's view alive; it is used to detach the listener
     * from the previously registered view.
     */
    private WeakReference<View> adViewRef;

    /**
     * Runs during field setup, while clickListener is still null, so createClickListener builds
     * the listener then.
     */
    private View.OnClickListener clickListener = createClickListener();

    public NativeAd(Context context, String adUnitId, NativeAdListener adListener) {
        this.adUnitId = adUnitId;
        this.context = context;
        setAdListener(adListener);
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        // The call is ignored while a load is running or when no listener is set, so a listener
        // must be set before loading.
        if (loading || adListener == null) {
            return;
        }
        loading = true;
        // An empty or null unit id fails at once through the listener, and loading is cleared so a
        // later call can retry.
        if (TextUtils.isEmpty(adUnitId)) {
            adListener.onAdError("AdUnitId is null");
            loading = false;
            return;
        }

        NativeAdLoader.requestNativeAd(context, adUnitId, new AdLoadCallback() {
            @Override
            public void onAdLoaded(MalaccaAd malaccaAd) {
                // The ad is stored before onAdLoaded fires, so the listener can use the getters
                // inside that callback. loading is cleared only afterwards, so a loadAd call made
                // from within onAdLoaded is ignored.
                NativeAd.this.malaccaAd = malaccaAd;
                if (NativeAd.this.adListener != null) {
                    NativeAd.this.adListener.onAdLoaded();
                }

                NativeAd.this.loading = false;

                if(AdLog.enabled) {
                    AdLog.log("Malacca nativeAd loaded");
                }
            }

            @Override
            public void onAdFailed(String error) {
                if (NativeAd.this.adListener != null) {
                    NativeAd.this.adListener.onAdError(error);
                }

                // Clearing loading after a failure allows a retry.
                NativeAd.this.loading = false;

                if(AdLog.enabled) {
                    AdLog.log("Malacca nativeAd load failure. Error = " + error);
                }
            }
        });
    }

    @Override
    public View registerView(View adView) {

        if (adView == null) {
            return null;
        }

        // Removes the listener from any earlier view that is still alive, so only the newest view
        // reacts to clicks.
        if (adViewRef != null && adViewRef.get() != null) {
            adViewRef.get().setOnClickListener(null);
        }
        adView.setOnClickListener(clickListener);
        adViewRef = new WeakReference<View>(adView);
        return adView;
    }

    public void reportShow() {
        if (showReported) {
            return;
        }

        // With no ad, nothing is sent and showReported stays false, so a call made after loading
        // can still report.
        if (!hasAd()) {
            return;
        }

        // The flag is set before the track lookup, so an ad with no show track is not looked up
        // again on later calls.
        showReported = true;

        // Type "1" is the show event, as documented on EventTrack.
        EventTrack eventTrack = malaccaAd.getEventTrack("1");
        if(eventTrack != null ) {
            if(AdLog.enabled) {
                AdLog.log("Malacca nativeAd report show event.");
            }
            NativeAdLoader.requestWithUrl(eventTrack.getTrackUrl(), null);
        } else {
            if (AdLog.enabled) {
                AdLog.log("Malacca nativeAd report show event failed, event track is null!");
            }
        }
    }

    private View.OnClickListener createClickListener(){
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click does nothing before an ad has loaded or when no listener is set.
                    if (adListener == null || malaccaAd == null)
                    {
                        return;
                    }
                    // The local copy keeps this click handling on one ad even if the field is
                    // replaced while it runs.
                    MalaccaAd localMalaccaAd = NativeAd.this.malaccaAd;

                    LinkTypeObj linkTypeObj = localMalaccaAd.linkTypeObj;
                    // 根据link_type打开link_type_obj中的地址
                    if (linkTypeObj != null) {
                        if(AdLog.enabled) {
                            AdLog.log("Malacca nativeAd clicked.");
                        }

                        // Only the two link types documented on MalaccaAd open the URL. Any other
                        // value skips opening but still reports the click.
                        switch(localMalaccaAd.linkType) {
                            case "0x00000002":
                                LinkOpener.openUrl(context, linkTypeObj.url);
                                break;
                            case "0x00000004":
                                LinkOpener.openUrl(context, linkTypeObj.url);
                                break;
                            default:
                                break;
                        }

                        // The click URL is sent at most once per instance. onAdClicked below fires
                        // on every click, including when linkTypeObj is null.
                        if (!clickReported) {
                            clickReported = true;
                            EventTrack clickEventTrack = localMalaccaAd.getEventTrack("2");
                            if (clickEventTrack != null) {

                                if (AdLog.enabled) {
                                    AdLog.log("Malacca nativeAd report click event.");
                                }

                                NativeAdLoader.requestWithUrl(clickEventTrack.getTrackUrl(), null);
                            } else {
                                if (AdLog.enabled) {
                                    AdLog.log("Malacca nativeAd report click event failed, event track is null!");
                                }
                            }

                        }
                    }

                    adListener.onAdClicked();
                }
            };
        }
        return clickListener;
    }

    @Override
    public String toString() {
        return "MalaccaNativeAd{" +
                "adUnitId='" + adUnitId + '\'' +
                ", malaccaAd=" + malaccaAd +
                '}';
    }

    public boolean hasAd() {
        return malaccaAd != null;
    }

    /**
     * These getters return null until an ad has loaded.
     */
    @Override
    public String getAdId() {
        return malaccaAd != null ? malaccaAd.adId : null;
    }

    @Override
    public String getAdTitle() {
        return malaccaAd != null ? malaccaAd.title : null;
    }

    @Override
    public String getAdDesc() {
        return malaccaAd != null ? malaccaAd.desc : null;
    }

    @Override
    public String getCallToAction() {
        return malaccaAd != null ? malaccaAd.cta : null;
    }

    @Override
    public String getIconUrl() {
        return malaccaAd != null ? malaccaAd.logo : null;
    }

    @Override
    public String getImageUrl() {
        String imgUrl = null;
        // Only the first image is considered. Its URL is returned only when height and width parse
        // as positive integers and the URL is non-empty, so a width of "0" gives null. Sizes that
        // are not numbers, or are null, throw; the exception is logged and the result is also
        // null.
        if (malaccaAd == null || malaccaAd.imgs == null || malaccaAd.imgs.size() <= 0) {
            return null;
        }

        ImageInfo imageInfo = malaccaAd.imgs.get(0);
        try {
            int height = Integer.valueOf(imageInfo.height);
            int width = Integer.valueOf(imageInfo.width);
            if (height > 0 && width > 0 && !TextUtils.isEmpty(imageInfo.url)) {
                imgUrl = imageInfo.url;
            }
        } catch (Exception e) {
            if (AdLog.enabled) {
                AdLog.logException(e);
            }
        }

        return imgUrl;
    }
}
