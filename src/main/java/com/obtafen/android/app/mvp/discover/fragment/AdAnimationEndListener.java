/*
 * Calls onAdEnded on the fragment's listener when an animation ends; start and repeat are ignored.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.view.animation.Animation;

class AdAnimationEndListener implements Animation.AnimationListener {

    /**
     * Must be assigned before the animation ends; only its listener may be null.
     */
    ADMatchFragment fragment;

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fragment.listener != null) {
            fragment.listener.onAdEnded();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
