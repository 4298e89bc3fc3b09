// Stand-in for the Twitter Kit's TwitterAuthConfig: the tweet stand-in signs in nowhere, so the
// key and secret are not kept.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
