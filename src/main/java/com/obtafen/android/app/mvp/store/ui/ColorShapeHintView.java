/*
 * Supplies the page-indicator dots for a ShapeHintView in colors the caller picks. The constructor
 * stores a focused color and a normal color, and the hint view calls the two make methods to build
 * a new GradientDrawable for each state.
 */
package com.obtafen.android.app.mvp.store.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.obtafen.android.app.util.DensityUtil;
import com.jude.rollviewpager.hintview.ShapeHintView;

public class ColorShapeHintView extends ShapeHintView
{
    /**
     * Color ints passed straight to GradientDrawable.setColor, so they are ARGB values, not
     * resource ids.
     */
    private int focusColor, normalColor;

    public ColorShapeHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }

    /**
     * Both drawables are 4dp squares; this one uses the first color and makeNormalDrawable() uses the
     * second.
     */
    @Override
    public Drawable makeFocusDrawable() {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(focusColor);
        gd.setSize( DensityUtil.dip2px(4f) , DensityUtil.dip2px(4f) );
        return gd;
    }

    @Override
    public Drawable makeNormalDrawable() {
        GradientDrawable ngd = new GradientDrawable();
        ngd.setColor(normalColor);
        ngd.setSize( DensityUtil.dip2px(4f) , DensityUtil.dip2px(4f) );
        return ngd;
    }
}
