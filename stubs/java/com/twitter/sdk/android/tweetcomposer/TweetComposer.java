// Stand-in for the Twitter Kit's TweetComposer: hands the tweet to the web tweet intent through an
// ACTION_VIEW intent.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {

        private final Context context;
        private String text;
        private URL url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        /**
         * Shows the composer: ACTION_VIEW of https://twitter.com/intent/tweet?text=…&url=….
         */
        public void d() {
            // Always the web intent; Twitter Kit first tries the installed Twitter app's composer.
            Uri uri = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
                    .appendQueryParameter("text", text)
                    .appendQueryParameter("url", String.valueOf(url))
                    .build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
