/*
 * Draws the page dots itself: the banner gives it the count and position, onMeasure sizes it to
 * fit the dots, and onDraw paints them. It hides itself when there is at most one page.
 */
package common.modules.banner2.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A row of dots, the current page's dot filled white, the others grey.
 */
public class CircleIndicator extends View implements Indicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float space;
    private int count;
    private int current;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 3 dp radius and 6 dp gap, in pixels; at density 2 that is 6 px and 12 px.
        radius = 3 * density;
        space = 6 * density;
    }

    @Override
    public View getIndicatorView() {
        return this;
    }

    @Override
    public void onPageChanged(int count, int currentPosition) {
        this.count = count;
        this.current = currentPosition;
        // GONE also removes it from the layout, so a one-page banner leaves no empty gap.
        setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs. At density 2 with 3 dots: 3 × 12 + 2 × 12 = 60 px wide and 12
        // px tall; no pages gives width 0.
        int width = count <= 0 ? 0 : (int) (count * radius * 2 + (count - 1) * space);
        setMeasuredDimension(width, (int) (radius * 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < count; i++) {
            // 0x88FFFFFF is white at about half opacity.
            paint.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            // Dot centres step by one diameter plus the gap; at density 2 they are at 6, 30 and 54
            // px.
            float cx = radius + i * (radius * 2 + space);
            canvas.drawCircle(cx, radius, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only redrawn, not remeasured, because the count has not changed.
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
