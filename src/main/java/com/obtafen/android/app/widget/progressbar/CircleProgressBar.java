/*
 * Draws a white 270-degree arc that turns one full circle a second while the view is attached to a
 * window. A ValueAnimator created in onAttachedToWindow writes the start angle and redraws.
 * onDetachedFromWindow cancels and drops the animator, and the next attach builds a new one.
 */
package com.obtafen.android.app.widget.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A round loading spinner: an arc that turns while the view is shown.
 */
public class CircleProgressBar extends View {

    /**
     * Stroke width in dp, converted to pixels with the display density in the constructor.
     */
    private static final float STROKE_DP = 3f;
    /**
     * The arc leaves a 90-degree gap so the turning can be seen.
     */
    private static final float SWEEP = 270f;
    private static final long TURN_DURATION = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    private float startAngle;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_DP * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created on each attach because detaching sets the field to null; LinearInterpolator
        // keeps the speed even across the whole turn.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(TURN_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            startAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelling stops the repeating updates so a detached view is no longer redrawn.
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole line inside the padded area instead of
        // clipping at the edges.
        float inset = paint.getStrokeWidth() / 2f;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(oval, startAngle, SWEEP, false, paint);
    }
}
