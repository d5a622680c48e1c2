/*
 * Per animation frame, sets each listed view's alpha to the animated value and eases its vertical
 * offset toward zero.
 */
package com.obtafen.android.app.mvp.discover.helper;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.List;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    int distance;
    List views;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        // At fraction 0.25 with distance 40, offset is 30.
        float curTranslationY = distance * (1 - value);
        for (View view : (List<View>) views) {
            view.setAlpha((float) animation.getAnimatedValue());
            view.setTranslationY(curTranslationY);
        }
    }
}
