package com.obtafen.android.app.mvp.store.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.obtafen.android.app.util.DensityUtil;
import com.jude.rollviewpager.hintview.ShapeHintView;

/**
 * ShapeHintView whose two drawables take their fill colors from the constructor values, in that
 * order.
 */
public class ColorShapeHintView extends ShapeHintView
{
    private int x, y;

    public ColorShapeHintView(Context c, int ix, int iy) {
        super(c);
        x = ix;
        y = iy;
    }

    /**
     * Both drawables are 4dp squares; this one uses the first color and makeNormalDrawable() uses the
     * second.
     */
    @Override
    public Drawable makeFocusDrawable() {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(x);
        gd.setSize( DensityUtil.dip2px(4f) , DensityUtil.dip2px(4f) );
        return gd;
    }

    @Override
    public Drawable makeNormalDrawable() {
        GradientDrawable ngd = new GradientDrawable();
        ngd.setColor(y);
        ngd.setSize( DensityUtil.dip2px(4f) , DensityUtil.dip2px(4f) );
        return ngd;
    }
}
