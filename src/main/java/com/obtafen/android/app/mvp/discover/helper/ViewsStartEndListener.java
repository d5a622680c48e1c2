/*
 * When an animation starts, shows each listed view at startTranslationY, and when it ends, sets
 * each view to endAlpha at zero offset.
 */
package com.obtafen.android.app.mvp.discover.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.List;

class ViewsStartEndListener extends AnimatorListenerAdapter {
    List views;
    int startTranslationY;
    float endAlpha;

    @Override
    public void onAnimationStart(Animator animation) {
        // views must hold only View elements, or iteration throws ClassCastException.
        for (View view : (List<View>) views) {
            view.setVisibility(View.VISIBLE);
            view.setTranslationY(startTranslationY);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (View view : (List<View>) views) {
            view.setAlpha(endAlpha);
            view.setTranslationY(0);
        }
    }
}
