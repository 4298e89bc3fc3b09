// Stand-in for Google Play services' PlusShare: builds an ACTION_SEND intent for the Google+ app.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

    public static class Builder {

        private final Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage("com.google.android.apps.plus");
        private CharSequence text;
        private Uri contentUrl;

        public Builder(Activity activity) {
        }

        public Builder setType(String type) {
            intent.setType(type);
            return this;
        }

        /**
         * Sets the stream; a null one is left out.
         */
        public Builder a(Uri stream) {
            if (stream != null) {
                intent.putExtra(Intent.EXTRA_STREAM, stream);
            }
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        /**
         * EXTRA_TEXT is the text, then the content URL on its own line.
         */
        public Intent getIntent() {
            return intent.putExtra(Intent.EXTRA_TEXT,
                    contentUrl == null ? text : text + "\n" + contentUrl);
        }
    }
}
