/*
 * Holds one thumb's fraction along the bar, written directly by RangeSeekBar in the same package,
 * and its picture, which it paints centred on the point the bar computes.
 */
package com.obtafen.android.app.widget.seekbar;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * One thumb of a RangeSeekBar: its picture and its place (0..1) along the bar.
 */
public class SeekBar {

    private final RangeSeekBar rangeSeekBar;
    private Drawable thumbDrawable;
    private int thumbDrawableId;
    /**
     * Package-private so RangeSeekBar sets it without accessors; 0 is the start of the track, 1
     * its far end.
     */
    float percent;

    SeekBar(RangeSeekBar rangeSeekBar) {
        this.rangeSeekBar = rangeSeekBar;
    }

    public void setThumbDrawableId(int thumbDrawableId) {
        this.thumbDrawableId = thumbDrawableId;
        // Id 0 clears the picture, and draw then paints nothing for this thumb.
        this.thumbDrawable = thumbDrawableId == 0 ? null
                : ContextCompat.getDrawable(rangeSeekBar.getContext(), thumbDrawableId);
        rangeSeekBar.invalidate();
    }

    public int getThumbDrawableId() {
        return thumbDrawableId;
    }

    Drawable getThumbDrawable() {
        return thumbDrawable;
    }

    void draw(Canvas canvas, float cx, float cy, int size) {
        if (thumbDrawable != null) {
            int half = size / 2;
            // A square of the given size centred on (cx, cy): size 26 gives 13 px each side.
            thumbDrawable.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            thumbDrawable.draw(canvas);
        }
    }
}
