// Stand-in for the Facebook Audience Network SDK (no ad service): a native ad. The placeholder's texts name the network; it has no images.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public abstract class k {
    /** Title. */
    public String g() {
        return "Facebook ad";
    }

    /** Body. */
    public String h() {
        return "Placeholder ad from Facebook Audience Network";
    }

    /** Call to action. */
    public String i() {
        return "Open";
    }

    /** Icon. */
    public Image e() {
        return new Image();
    }

    /** Cover. */
    public Image f() {
        return new Image();
    }

    /** Registers the clickable views (nothing to do here). */
    public void a(View view, List<View> clickableViews) {
    }

    public void a(View view) {
    }

    public static class Image {
        /** The image URL; null, as the placeholder has no image. */
        public String a() {
            return null;
        }
    }
}
