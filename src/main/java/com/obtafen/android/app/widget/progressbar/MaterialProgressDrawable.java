/*
 * Draws a Material-style spinner arc, optionally on a filled circle. The arc is set by start and
 * end trim fractions of a circle and a rotation. start() runs a repeating animator that turns the
 * rotation through 360 degrees every ROTATION_DURATION ms; stop() cancels it and resets the
 * rotation. The setters change fields and invalidate, and draw reads them all each frame. The arc
 * uses only the first colour of the scheme, and alpha applies to both the arc and the background.
 */
package com.obtafen.android.app.widget.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A Material spinner: an arc (trimmed between a start and an end fraction of the circle) that turns
 * while started, optionally on a round background, in the first colour of its scheme.
 */
public class MaterialProgressDrawable extends Drawable implements Animatable {

    public static final int LARGE = 0;
    public static final int DEFAULT = 1;

    /**
     * Diameters and stroke widths are in dp and multiplied by density in updateSizes.
     */
    private static final int CIRCLE_DIAMETER = 40;
    private static final int CIRCLE_DIAMETER_LARGE = 56;
    private static final float STROKE_WIDTH = 2.5f;
    private static final float STROKE_WIDTH_LARGE = 3f;
    private static final long ROTATION_DURATION = 1332;

    private final View parent;
    private final float density;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final ValueAnimator animator;

    private int[] colors = new int[]{Color.BLACK};
    private float startTrim;
    /**
     * With startTrim 0, the default end of 0.8 draws 0.8 × 360 = 288 degrees.
     */
    private float endTrim = 0.8f;
    private float rotation;
    private float strokeWidth;
    private int size;
    private boolean showArrow;
    private boolean showBackground = true;
    private int alpha = 255;

    public MaterialProgressDrawable(Context context, View parent) {
        this.parent = parent;
        this.density = context.getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setColor(0xFFFAFAFA);
        // The size must be set before use, so the default size is applied here.
        updateSizes(DEFAULT);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ROTATION_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            // The animator runs 0 to 1, so rotation is degrees: 0.5 gives 180.
            rotation = (float) animation.getAnimatedValue() * 360f;
            invalidateSelf();
        });
    }

    /**
     * LARGE or DEFAULT size.
     */
    public void updateSizes(int sizeType) {
        if (sizeType == LARGE) {
            // Sizes are in pixels: at density 2, LARGE gives 112px with a 6px stroke and DEFAULT
            // gives 80px with a 5px stroke.
            size = (int) (CIRCLE_DIAMETER_LARGE * density);
            strokeWidth = STROKE_WIDTH_LARGE * density;
        } else {
            size = (int) (CIRCLE_DIAMETER * density);
            strokeWidth = STROKE_WIDTH * density;
        }
        arcPaint.setStrokeWidth(strokeWidth);
        invalidateSelf();
    }

    public void showArrow(boolean show) {
        this.showArrow = show;
        invalidateSelf();
    }

    public void showBackground(boolean show) {
        this.showBackground = show;
        invalidateSelf();
    }

    public void setBackgroundColor(int color) {
        // No invalidate here, so the new colour appears at the next draw.
        backgroundPaint.setColor(color);
    }

    public void setColorSchemeColors(int... colors) {
        // A null or empty scheme is ignored and the previous colours stay; a passed array is
        // stored as is, not copied.
        if (colors != null && colors.length > 0) {
            this.colors = colors;
            invalidateSelf();
        }
    }

    /**
     * The visible part of the arc, as fractions of the full circle.
     */
    public void setStartEndTrim(float startAngle, float endAngle) {
        // Both values are fractions of a turn, multiplied by 360 in draw: 0.25 and 0.75 draw a
        // half circle starting a quarter turn round.
        this.startTrim = startAngle;
        this.endTrim = endAngle;
        invalidateSelf();
    }

    public void setProgressRotation(float rotation) {
        // Takes a fraction of a turn, like the animator; while running, the next animation frame
        // overwrites it.
        this.rotation = rotation * 360f;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // The half of the smaller side, so the circle always fits inside non-square bounds.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        if (showBackground) {
            backgroundPaint.setAlpha(alpha);
            canvas.drawCircle(cx, cy, radius, backgroundPaint);
        }
        // The arc sits two strokes inside the edge, and one more when the arrow flag is on: with a
        // 5px stroke and radius 40, the arc radius is 30, or 25.
        float inset = strokeWidth * 2 + (showArrow ? strokeWidth : 0);
        arcBounds.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        // setColor also resets the alpha to the colour's own alpha, so the drawable alpha must be
        // applied after it.
        arcPaint.setColor(colors[0]);
        arcPaint.setAlpha(alpha);
        float sweep = (endTrim - startTrim) * 360f;
        // A zero sweep is skipped, so equal trims draw no arc.
        if (sweep != 0) {
            // Canvas angles start at three o'clock, so subtracting 90 makes trim 0 begin at twelve
            // o'clock.
            canvas.drawArc(arcBounds, startTrim * 360f + rotation - 90f, sweep, false, arcPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // Only the arc is filtered; the background circle keeps its colour.
        arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, because the area outside the circle is never painted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        animator.cancel();
        // Resetting rotation makes the stopped spinner draw at rest with its trim starting from
        // twelve o'clock.
        rotation = 0;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
