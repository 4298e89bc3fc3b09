// Stand-in for the Google Mobile Ads SDK (no ad service): native ad options (ignored).
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        public Builder a(boolean value) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
