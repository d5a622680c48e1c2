/*
 * Animation listener that hides its TextMatchLoadingFragment when an animation ends; the fragment
 * field has to be assigned first, since onAnimationEnd reads it unchecked.
 */
package com.obtafen.android.app.mvp.textmatch.fragment;

import android.view.animation.Animation;

class ContentHideAnimationListener implements Animation.AnimationListener {

    TextMatchLoadingFragment fragment;

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // No hide while the fragment has no view binding.
        if (fragment.binding == null) {
            return;
        }

        fragment.hide();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
