package com.obtafen.android.app.util;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

/**
 * Small animations of the sign-up screens' messages.
 */
public class AnimationCommonUtils {

    private static final long DURATION = 300;

    /**
     * A message appears: it fades in while rising a little into place.
     */
    public static void playTextAnimation(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.animate().cancel();
        textView.setVisibility(View.VISIBLE);
        textView.setAlpha(0f);
        textView.setTranslationY(textView.getResources().getDisplayMetrics().density * 12);
        textView.animate().alpha(1f).translationY(0f).setDuration(DURATION)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    /**
     * A message's text has changed: it dims and comes back.
     */
    public static void playTextChangeAnimation(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.animate().cancel();
        textView.setAlpha(0.2f);
        textView.animate().alpha(1f).setDuration(DURATION).start();
    }

    /**
     * The view's background colour fades from one colour resource to the other.
     */
    public static void animateBackgroundColor(View view, int fromColorRes, int toColorRes) {
        if (view == null) {
            return;
        }
        int from = view.getContext().getColor(fromColorRes);
        int to = view.getContext().getColor(toColorRes);
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> view.setBackgroundColor((Integer) animation.getAnimatedValue()));
        animator.start();
    }
}
