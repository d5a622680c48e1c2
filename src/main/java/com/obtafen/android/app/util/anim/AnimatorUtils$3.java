package com.obtafen.android.app.util.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

// Makes the view visible once the animation starts.
class AnimatorUtils$3 extends AnimatorListenerAdapter {
    /**
     * This must be assigned before the animation starts, because onAnimationStart dereferences it.
     */
    View view;

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The view keeps its previous visibility until the animator actually starts.
        view.setVisibility(View.VISIBLE);
    }
}
