/*
 * Draws a centred row of rounded bars, one for each of count pages, and paints the bar at index
 * current in solid white and the others in faint white. setCount and setCurrent keep current
 * inside 0 to count minus 1 and redraw only when something changes; onDraw lays the bars out from
 * the padded width and height.
 */
package com.obtafen.android.app.mvp.sendGift.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Page indicator under the gift grid: one short rounded line per page, the current page's line
 * drawn brighter. Draws nothing for a single page.
 */
public class GiftLineIndicatorView extends View {

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private final float lineWidth;
    private final float lineGap;

    private int count;
    private int current;

    public GiftLineIndicatorView(Context context) {
        this(context, null);
    }

    public GiftLineIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftLineIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        lineWidth = 12 * density;
        lineGap = 4 * density;
        // Alpha 0x4d of 0xff is about 30 percent opaque white.
        normalPaint.setColor(Color.argb(0x4d, 0xff, 0xff, 0xff));
        selectedPaint.setColor(Color.WHITE);
    }

    public void setCount(int count) {
        // Negative counts become 0; if current falls past the end it moves to the last page, for
        // example current 4 with count 3 becomes 2, and count 0 gives 0.
        this.count = Math.max(0, count);
        if (current >= this.count) {
            current = Math.max(0, this.count - 1);
        }
        invalidate();
    }

    public void setCurrent(int current) {
        // An index outside the current count is ignored, so setCount must come first; setting the
        // same index again skips the redraw.
        if (current < 0 || current >= count || current == this.current) {
            return;
        }
        this.current = current;
        invalidate();
    }

    public int getCount() {
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 1) {
            return;
        }
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example at density 2: bars are 24 px with 8 px gaps, so 3 pages need 3*24 + 2*8 = 88 px,
        // and a 200 px wide view without padding starts at (200 - 88) / 2 = 56.
        float total = count * lineWidth + (count - 1) * lineGap;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float top = getPaddingTop();
        // A radius of half the height gives the bars fully round ends.
        float radius = height / 2f;
        for (int i = 0; i < count; i++) {
            rect.set(left, top, left + lineWidth, top + height);
            canvas.drawRoundRect(rect, radius, radius, i == current ? selectedPaint : normalPaint);
            left += lineWidth + lineGap;
        }
    }
}
