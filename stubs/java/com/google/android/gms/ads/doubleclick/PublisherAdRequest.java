// Stand-in for the Google Mobile Ads SDK (no ad service): a DoubleClick ad request.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
