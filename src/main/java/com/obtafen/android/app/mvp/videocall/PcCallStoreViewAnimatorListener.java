/*
 * Animator listener whose single callback, onAnimationEnd, does nothing.
 */
package com.obtafen.android.app.mvp.videocall;

import android.animation.Animator;

import com.obtafen.android.app.util.anim.AnimatorUtils;

class PcCallStoreViewAnimatorListener implements AnimatorUtils.Listener {
    @Override
    public void onAnimationEnd(Animator animation) {

    }

}
