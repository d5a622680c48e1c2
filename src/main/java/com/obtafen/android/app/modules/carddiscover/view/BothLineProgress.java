/*
 * Draws two white bars that grow inward from the left and right edges as an animated fraction runs
 * from a start share up to 1. startProgress builds a fresh linear animator each time, and pause
 * and resume act on that animator. Reset, detaching from the window, or a new start cancels it.
 * Only a run that ends on its own reaches the listener, not a cancelled one. onDraw turns the
 * current fraction into bar lengths.
 */
package com.obtafen.android.app.modules.carddiscover.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * A playback progress line that grows from both ends toward the middle. When it completes, the
 * listener learns that the card's video has run out.
 */
public class BothLineProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null when no run is active; each startProgress replaces it.
     */
    private ValueAnimator animator;
    private float progress;
    private OnProgressFinishListener listener;

    public BothLineProgress(Context context) {
        this(context, null);
    }

    public BothLineProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BothLineProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setOnBothLineProgressFinishListener(OnProgressFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the line from the share startMs / durationMs to full over the time left, e.g. 2000 of
     * 10000 starts at a fifth and fills in 8000 ms.
     */
    public void startProgress(long startMs, long durationMs) {
        // Cancelling first stops an older run from updating progress or reporting completion
        // alongside the new one.
        cancelAnimator();
        if (durationMs <= 0) {
            return;
        }
        // Clamped to 0..1, so a startMs beyond durationMs starts full with zero time remaining.
        // That run ends at once and still reports completion.
        float start = Math.max(0f, Math.min(1f, (float) startMs / durationMs));
        long remaining = Math.max(0L, durationMs - startMs);
        animator = ValueAnimator.ofFloat(start, 1f);
        animator.setDuration(remaining);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel as well, so this flag
            // keeps a cancelled run from being reported as finished.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onCardVideoNotUsed();
                }
            }
        });
        progress = start;
        animator.start();
    }

    public void pauseProgress() {
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    public void resumeProgress() {
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    public void resetProgress() {
        cancelAnimator();
        progress = 0f;
        invalidate();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0f) {
            return;
        }
        // Each bar covers progress times half the width. For example, a width of 300 at progress
        // 0.4 gives two 60 px bars, and at 1 the bars meet in the middle.
        float half = getWidth() / 2f;
        float length = half * progress;
        canvas.drawRect(0, 0, length, getHeight(), paint);
        canvas.drawRect(getWidth() - length, 0, getWidth(), getHeight(), paint);
    }

    public interface OnProgressFinishListener {
        void onCardVideoNotUsed();
    }
}
