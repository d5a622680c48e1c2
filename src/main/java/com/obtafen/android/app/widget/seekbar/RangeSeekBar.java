/*
 * Keeps each thumb's place as a fraction 0..1 of the track and converts to values in [minProgress,
 * maxProgress] only when read or set, so changing the range keeps the fractions and moves the
 * values. onDraw paints the full track, then the coloured part between the thumbs, then each
 * SeekBar draws its picture at its point. A touch-down takes the nearer thumb; moveTouching then
 * snaps it to the interval grid, keeps it at least one interval from the other and reports with
 * isFromUser true, while setProgress reports with false.
 */
package com.obtafen.android.app.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A bar with two thumbs that pick a range [left, right] between a minimum and a maximum, in steps
 * of at least the minimal interval apart. The part between the thumbs has the progress colour.
 */
public class RangeSeekBar extends View {

    private final SeekBar leftSeekBar = new SeekBar(this);
    private final SeekBar rightSeekBar = new SeekBar(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int thumbSize;
    private final int barHeight;

    private float minProgress = 0f;
    private float maxProgress = 100f;
    private float minInterval = 0f;
    private int progressColor = 0xFF4C7CFF;
    private int progressDefaultColor = Color.LTGRAY;
    private OnRangeChangedListener listener;
    private SeekBar touching;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The thumb size sets the measured height and insets the track by half a thumb at each
        // end, so a thumb at 0 or 1 stays inside the padding.
        thumbSize = Utils.dpToPx(context, 26);
        barHeight = Utils.dpToPx(context, 3);
        leftSeekBar.percent = 0f;
        rightSeekBar.percent = 1f;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max) {
        setRange(min, max, minInterval);
    }

    public void setRange(float min, float max, float minInterval) {
        // A range whose max is not above min is ignored, keeping the old bounds; this also keeps
        // toPercent from dividing by zero.
        if (max <= min) {
            return;
        }
        this.minProgress = min;
        this.maxProgress = max;
        // A negative interval becomes 0; the thumbs' fractions are not moved here.
        this.minInterval = Math.max(0f, minInterval);
        invalidate();
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    /**
     * Places the thumbs at the values given (kept inside the range and in order).
     */
    public void setProgress(float leftValue, float rightValue) {
        // Values are ordered then clamped: on 0..100, setProgress(150, 80) gives left 80 and right
        // 100.
        float left = clamp(Math.min(leftValue, rightValue));
        float right = clamp(Math.max(leftValue, rightValue));
        leftSeekBar.percent = toPercent(left);
        rightSeekBar.percent = toPercent(right);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, getLeftValue(), getRightValue(), false);
        }
    }

    public float getLeftValue() {
        return toValue(leftSeekBar.percent);
    }

    public float getRightValue() {
        return toValue(rightSeekBar.percent);
    }

    public void setProgressColor(int progressColor, int progressDefaultColor) {
        this.progressColor = progressColor;
        this.progressDefaultColor = progressDefaultColor;
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(minProgress, Math.min(maxProgress, value));
    }

    private float toPercent(float value) {
        // On 20..120, value 70 gives (70 - 20) / 100 = 0.5.
        return (value - minProgress) / (maxProgress - minProgress);
    }

    private float toValue(float percent) {
        return minProgress + percent * (maxProgress - minProgress);
    }

    private float lineLeft() {
        // The track starts at the centre of a thumb sitting at fraction 0.
        return getPaddingLeft() + thumbSize / 2f;
    }

    private float lineWidth() {
        // Held at least 1 so the division in onTouchEvent stays finite before the view has a
        // width.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - thumbSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec as given; the height wraps thumb and padding unless the
        // parent fixes it.
        int height = resolveSize(thumbSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float left = lineLeft();
        float width = lineWidth();
        float lx = left + leftSeekBar.percent * width;
        float rx = left + rightSeekBar.percent * width;
        paint.setStrokeWidth(barHeight);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(progressDefaultColor);
        canvas.drawLine(left, cy, left + width, cy, paint);
        paint.setColor(progressColor);
        canvas.drawLine(lx, cy, rx, cy, paint);
        leftSeekBar.draw(canvas, lx, cy, thumbSize);
        rightSeekBar.draw(canvas, rx, cy, thumbSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Touches beyond either end clamp to 0 or 1.
        float percent = Math.max(0f, Math.min(1f, (event.getX() - lineLeft()) / lineWidth()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // On equal distances the left thumb is taken.
                touching = Math.abs(percent - leftSeekBar.percent) <= Math.abs(percent - rightSeekBar.percent)
                        ? leftSeekBar : rightSeekBar;
                // With stacked thumbs the distance test always picks the left one; here the side
                // of the touch decides, so a touch to the right takes the right thumb and can
                // widen the range.
                if (leftSeekBar.percent == rightSeekBar.percent) {
                    touching = percent < leftSeekBar.percent ? leftSeekBar : rightSeekBar;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touching == leftSeekBar);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTouching(percent);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift position is applied as a last move before the thumb is let go.
                moveTouching(percent);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null && touching != null) {
                    listener.onStopTrackingTouch(this, touching == leftSeekBar);
                }
                touching = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTouching(float percent) {
        if (touching == null) {
            return;
        }
        // The interval as a fraction of the range: 10 on 0..100 is 0.1.
        float gap = minInterval / (maxProgress - minProgress);
        if (minInterval > 0) {
            // Snaps to the nearest multiple of the interval above min: on 0..100 with interval 10,
            // a touch at 37 rounds 3.7 to 4 and lands at 40, fraction 0.4.
            percent = toPercent(minProgress + Math.round((toValue(percent) - minProgress) / minInterval) * minInterval);
        }
        if (touching == leftSeekBar) {
            // The left thumb may go no further than one gap before the right, then no lower than
            // 0.
            leftSeekBar.percent = Math.min(percent, rightSeekBar.percent - gap);
            leftSeekBar.percent = Math.max(0f, leftSeekBar.percent);
        } else {
            // The mirror rule: at least one gap past the left thumb, then no higher than 1.
            rightSeekBar.percent = Math.max(percent, leftSeekBar.percent + gap);
            rightSeekBar.percent = Math.min(1f, rightSeekBar.percent);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, getLeftValue(), getRightValue(), true);
        }
    }
}
