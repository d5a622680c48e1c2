/*
 * Animates three child points so that one is fully opaque and the rest are dimmed, cycling
 * endlessly while the view is both attached and visible. The attach, detach and visibility
 * callbacks all lead to start() and stop(). start() creates one repeating ValueAnimator whose
 * update listener sets the alpha of every point, and stop() cancels it and restores full alpha on
 * each point.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.databinding.ViewDiscoverPointLoadingBinding;

/**
 * Three points that light up one after another while the discover screen waits.
 */
public class DiscoverPointLoadingView extends FrameLayout {
    private static final long CYCLE_MS = 1200;
    private static final float DIM_ALPHA = 0.3f;

    private final ViewDiscoverPointLoadingBinding binding;
    private final View[] points;
    private ValueAnimator animator;

    public DiscoverPointLoadingView(Context context) {
        this(context, null);
    }

    public DiscoverPointLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverPointLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.view_discover_point_loading, this, false);
        addView(root);
        binding = ViewDiscoverPointLoadingBinding.bind(root);
        // The order of this array is the lighting order, and its length sets the animator's range.
        points = new View[]{binding.tvPointOne, binding.tvPointTwo, binding.tvPointTwo6};
    }

    /**
     * Gives all three points the same background.
     */
    public void setSamePointStyle(@DrawableRes int drawableRes) {
        for (View point : points) {
            point.setBackgroundResource(drawableRes);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only an already visible view starts here; a later change to VISIBLE starts it through
        // onVisibilityChanged.
        if (getVisibility() == VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // points is final but is still null if this callback arrives from the superclass
        // constructor, before the assignment in this constructor runs.
        if (points == null) {
            return;
        }
        // visibility belongs to changedView, which may be an ancestor; any value other than
        // VISIBLE, or a detached view, stops the animation.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            start();
        } else {
            stop();
        }
    }

    private void start() {
        // Keeps a single animator, so repeated attach and visibility calls don't stack cycles.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofInt(0, points.length);
        animator.setDuration(CYCLE_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            // With linear timing over 1200 ms the value is 0, 1 and 2 for about 400 ms each and
            // reaches 3 only at the very end of a cycle, so it is clamped to 2 to stay a valid
            // index.
            int lit = Math.min((int) animation.getAnimatedValue(), points.length - 1);
            for (int i = 0; i < points.length; i++) {
                points[i].setAlpha(i == lit ? 1f : DIM_ALPHA);
            }
        });
        animator.start();
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (points != null) {
            for (View point : points) {
                // Stopped points show at full alpha rather than frozen partway through a cycle.
                point.setAlpha(1f);
            }
        }
    }
}
