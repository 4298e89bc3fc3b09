// Stand-in for the Google Mobile Ads SDK (no ad service): the view that holds a native ad; it registers nothing.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAppInstallAdView extends FrameLayout {
    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public void setCallToActionView(View view) {
    }

    public void setNativeAd(c_2 ad) {
    }
}
