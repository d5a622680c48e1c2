/*
 * Draws a row of equal rounded segments across the padded width, one per photo, painting the
 * selected index opaque white and the others translucent white. setCount and select only change
 * the two int fields and call invalidate. onDraw works out every segment's position from the
 * current size, padding and count on each pass, so a resize needs no extra call.
 */
package com.obtafen.android.app.widget.swipecard.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bar of segments over a card's photos: one segment per photo, the shown one lit.
 */
public class PhotoIndicatorView extends View {

    /**
     * Gap between segments in dp. The constructor turns it into pixels, so at density 2.0 it
     * becomes 8 px.
     */
    private static final float GAP_DP = 4f;

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float gap;
    private int count;
    private int selected;

    public PhotoIndicatorView(Context context) {
        this(context, null);
    }

    public PhotoIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = GAP_DP * context.getResources().getDisplayMetrics().density;
        normalPaint.setColor(Color.argb(100, 255, 255, 255));
        selectedPaint.setColor(Color.WHITE);
    }

    /** Sets the number of photos and lights the first. */
    public void setCount(int count) {
        // A negative count is stored as zero, which makes onDraw return before drawing anything.
        this.count = Math.max(0, count);
        this.selected = 0;
        invalidate();
    }

    /** Lights the segment at position; false, and nothing changes, when there is no such photo. */
    public boolean select(int position) {
        if (position < 0 || position >= count) {
            return false;
        }
        selected = position;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The gaps are taken out first and the rest is split evenly: 300 px of width, 8 px gaps
        // and 4 photos give (300 - 24) / 4 = 69 px per segment, and segment 1 then starts at 69 +
        // 8 = 77 px past the left padding.
        float segment = (width - gap * (count - 1)) / count;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // Half the height as corner radius gives each segment fully rounded ends.
        float radius = (bottom - top) / 2f;
        for (int i = 0; i < count; i++) {
            float left = getPaddingLeft() + i * (segment + gap);
            rect.set(left, top, left + segment, bottom);
            canvas.drawRoundRect(rect, radius, radius, i == selected ? selectedPaint : normalPaint);
        }
    }
}
