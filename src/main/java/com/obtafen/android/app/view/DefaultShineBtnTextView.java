/*
 * A DefaultBtnTextView that can pulse its opacity while shining. The animator is created on first
 * use and then reused, and it is cancelled when shining stops or the view leaves its window.
 */
package com.obtafen.android.app.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DefaultShineBtnTextView extends DefaultBtnTextView {

    private ObjectAnimator shineAnimator;

    public DefaultShineBtnTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * While shining, the button pulses between full and 60% opacity; stopping puts it back at full
     * opacity.
     */
    public void setShining(boolean shining) {
        if (shining) {
            // 800 ms per direction, reversing without end, so one full pulse takes 1.6 s.
            if (shineAnimator == null) {
                shineAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.6f);
                shineAnimator.setDuration(800);
                shineAnimator.setRepeatMode(ValueAnimator.REVERSE);
                shineAnimator.setRepeatCount(ValueAnimator.INFINITE);
            }
            // Keeps repeated calls from restarting a pulse that is already running.
            if (!shineAnimator.isStarted()) {
                shineAnimator.start();
            }
        } else {
            if (shineAnimator != null) {
                shineAnimator.cancel();
            }
            setAlpha(1f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled here so the endless animation does not keep running for a detached view.
        if (shineAnimator != null) {
            shineAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
