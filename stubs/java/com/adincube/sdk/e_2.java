// Stand-in for the AdinCube SDK (no ad service): a native ad. The placeholder's texts name the network; it has no images.
package com.adincube.sdk;

public class e_2 {
    /** Title. */
    public String a() {
        return "AdinCube ad";
    }

    /** Call to action. */
    public String b() {
        return "Open";
    }

    /** Description. */
    public String c() {
        return "Placeholder ad from AdinCube";
    }

    /** Icon. */
    public Image d() {
        return new Image();
    }

    /** Cover. */
    public Image e() {
        return new Image();
    }

    public static class Image {
        /** The image URL; null, as the placeholder has no image. */
        public String a() {
            return null;
        }
    }
}
