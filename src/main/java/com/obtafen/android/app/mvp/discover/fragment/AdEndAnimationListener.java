/*
 * Animation listener that, when its animation finishes, tells the ad fragment's Listener (if one
 * is set) that the ad has ended; the fragment field must be assigned before the animation ends.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.view.animation.Animation;

class AdEndAnimationListener implements Animation.AnimationListener {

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
