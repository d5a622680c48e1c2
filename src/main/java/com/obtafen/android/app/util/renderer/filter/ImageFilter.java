package com.obtafen.android.app.util.renderer.filter;

import android.graphics.Bitmap;

/**
 * An effect applied to each video frame before it is drawn.
 */
public abstract class ImageFilter {

    /**
     * Returns the filtered frame (a new bitmap, or the one given when nothing changes).
     */
    public abstract Bitmap apply(Bitmap frame);
}
