package com.obtafen.android.app.util.imageloader.glide;

/**
 * Glide transformation that blurs a picture: radius of the blur and the down-sampling applied
 * before it, as glide-transformations does it.
 */
public class BlurTransformation extends jp.wasabeef.glide.transformations.BlurTransformation {

    public BlurTransformation() {
        super();
    }

    public BlurTransformation(int radius) {
        super(radius);
    }

    public BlurTransformation(int radius, int sampling) {
        super(radius, sampling);
    }
}
