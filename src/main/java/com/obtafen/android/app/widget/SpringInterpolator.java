package com.obtafen.android.app.widget;

import android.view.animation.Interpolator;

/**
 * An interpolator that overshoots and settles like a spring; the smaller the factor, the more it
 * swings.
 */
public class SpringInterpolator implements Interpolator {

    private final float factor;

    public SpringInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
