/*
 * Animates a View with ObjectAnimator. One method fades and slides it in, making it visible as the
 * animation starts. The other scales and moves it onto a target rectangle while fading it out,
 * then hides it and restores its transform. Both use an accelerate-decelerate interpolator, and
 * only the second reports its end, through Listener.
 */
package com.obtafen.android.app.util.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AnimatorUtils {

    public interface Listener {
        /**
         * The animator is null when animateViewToRect got no target rectangle and hid the view
         * without animating.
         */
        void onAnimationEnd(@Nullable Animator animator);
    }

    /**
     * Fades the view in while it slides up from one own height below; it becomes visible when the
     * animation starts.
     */
    public static void playShowAnimation(@NonNull View view, long durationMillis) {
        // The slide distance is the height at call time, so a view not yet laid out (height 0)
        // only fades.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, view.getHeight(), 0f)).setDuration(durationMillis);
        ShowOnStartListener showListener = new ShowOnStartListener();
        showListener.view = view;
        animator.addListener(showListener);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public static void animateViewToRect(@NonNull View view, @Nullable Rect viewCoordinates,
                                         long durationMillis, @Nullable Listener listener) {
        if (viewCoordinates == null) {
            view.setVisibility(View.GONE);
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }

        int[] location = new int[2];
        view.getLocationInWindow(location);

        // Scales stay 1 for a zero-size view, which avoids dividing by zero.
        float w = 1f;
        float h = 1f;
        if (view.getWidth() > 0) {
            w = (float) viewCoordinates.width() / (float) view.getWidth();
        }
        if (view.getHeight() > 0) {
            h = (float) viewCoordinates.height() / (float) view.getHeight();
        }

        // The offsets treat the rect as window coordinates. Example: a 200x100 view at window (50,
        // 300) and rect (10, 20, 110, 70) give scales 0.5 and 0.5 and translation -40, -280.
        float tran_x = viewCoordinates.left - location[0];
        float tran_y = viewCoordinates.top - location[1];

        // A top-left pivot keeps that corner fixed while scaling, so the translation alone decides
        // where the scaled view lands.
        view.setPivotX(0);
        view.setPivotY(0);

        // 属性动画
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, w),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, h),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 1.f, tran_x),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 1.f, tran_y),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0f)).setDuration(durationMillis);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting the transform after hiding leaves the view at its layout position and
                // full opacity, ready for a later show.
                view.setVisibility(View.GONE);
                view.setTranslationX(0);
                view.setTranslationY(0);
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setAlpha(1f);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    // Makes the view visible once the animation starts.
    private static class ShowOnStartListener extends AnimatorListenerAdapter {
        View view;

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
