/*
 * Animation listener that removes its ADMatchFragment from the host when the animation finishes,
 * relying on finishFragment's state checks; fragment must be assigned first.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.view.animation.Animation;

class FragmentAnimationListener implements Animation.AnimationListener {

    ADMatchFragment fragment;

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.finishFragment();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
