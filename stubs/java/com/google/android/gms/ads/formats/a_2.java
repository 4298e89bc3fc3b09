// Stand-in for the Google Mobile Ads SDK (no ad service): a native ad. The placeholder's texts name the network; it has no images and no icon.
package com.google.android.gms.ads.formats;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public abstract class a_2 {
    /** Headline. */
    public CharSequence b() {
        return "Google ad";
    }

    /** Body. */
    public CharSequence d() {
        return "Placeholder ad from Google Mobile Ads";
    }

    /** Call to action. */
    public CharSequence f() {
        return "Open";
    }

    /** Images. */
    public List<b_2> c() {
        return Collections.emptyList();
    }

    /** Icon. */
    public b_2 e() {
        return null;
    }

    /** An image. */
    public abstract static class b_2 {
        public abstract Uri b();
    }
}
