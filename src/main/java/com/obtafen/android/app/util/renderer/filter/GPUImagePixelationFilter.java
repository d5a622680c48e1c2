/*
 * Shrinks the frame by the factor `pixel` without filtering and scales it back to its full size,
 * so each small pixel becomes a block about `pixel` wide.
 */
package com.obtafen.android.app.util.renderer.filter;

import android.graphics.Bitmap;

/**
 * Pixelation: the frame drawn in square blocks of the given size (in pixels).
 */
public class GPUImagePixelationFilter extends ImageFilter {

    private float pixel;

    public GPUImagePixelationFilter() {
        this(1f);
    }

    public GPUImagePixelationFilter(float pixel) {
        this.pixel = pixel;
    }

    @Override
    public Bitmap apply(Bitmap frame) {
        // A size of 1 or less returns the frame unchanged, including the default size of 1.
        if (frame == null || pixel <= 1f) {
            return frame;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        // E.g. 1280x720 with pixel 16 gives 80x45; max keeps at least one pixel.
        int smallWidth = Math.max(1, Math.round(width / pixel));
        int smallHeight = Math.max(1, Math.round(height / pixel));
        Bitmap small = Bitmap.createScaledBitmap(frame, smallWidth, smallHeight, false);
        Bitmap blocks = Bitmap.createScaledBitmap(small, width, height, false);
        if (small != frame && small != blocks) {
            small.recycle();
        }
        return blocks;
    }
}
