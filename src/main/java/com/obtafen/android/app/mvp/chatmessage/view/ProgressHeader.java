/*
 * Pull-to-refresh header that draws a material progress arc, centred horizontally below its top
 * padding. While the header is pulled with status 2, onPositionChange grows the arc with the pull
 * percentage. onRefreshBegin makes the arc fully opaque and starts spinning, and onRefreshPrepare
 * or onRefreshComplete stops it. The drawable asks for redraws through its callback, which
 * invalidateDrawable turns into invalidate on this view.
 */
package com.obtafen.android.app.mvp.chatmessage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obtafen.android.app.widget.progressbar.MaterialProgressDrawable;
import com.obtafen.android.app.widget.recycleview.pulltorefresh.PtrFrameLayout;
import com.obtafen.android.app.widget.recycleview.pulltorefresh.PtrUIHandler;
import com.obtafen.android.app.widget.recycleview.pulltorefresh.indicator.PtrIndicator;

public class ProgressHeader extends View implements PtrUIHandler {

    private MaterialProgressDrawable progressDrawable;

    public ProgressHeader(Context context) {
        super(context);
        setupDrawable();
    }

    /**
     * Uses size mode 0, with no arrow, no background and a single colour. Registering this view as
     * the callback is what lets the drawable's animation trigger redraws.
     */
    private void setupDrawable() {
        progressDrawable = new MaterialProgressDrawable(getContext(), this);
        progressDrawable.updateSizes(0);
        progressDrawable.showArrow(false);
        progressDrawable.showBackground(false);
        progressDrawable.setColorSchemeColors(Color.argb(255, 0xff, 0x21, 0x10));
        progressDrawable.setCallback(this);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        progressDrawable.setAlpha(255);
        progressDrawable.start();
    }

    @Override
    public void onReset(PtrFrameLayout frame) {

    }

    @Override
    public void onPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The percent is clamped to at most 1, so the trim ends at 0.8 × p and never past 0.8. For
        // example, p = 0.5 gives an arc from 0 to 0.4, and p = 1.3 is cut to 1, giving 0.8.
        float p = ptrIndicator.getCurrentPercent();

        p = Math.min((float)1, p);

        if (status == 2) {
            progressDrawable.setAlpha(0xFF);
            progressDrawable.setStartEndTrim(0, Math.min(.8f, 0.8f * p));
            invalidate();
        }
    }

    @Override
    public void onRefreshPrepare(PtrFrameLayout frame) {
        progressDrawable.stop();
    }

    @Override
    public void onRefreshComplete(PtrFrameLayout frame) {
        progressDrawable.stop();
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        if (dr == progressDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(dr);
        }
    }

    /**
     * The drawable's bounds start at 0,0, so the canvas is shifted to place it instead. The shift
     * is the left padding plus the integer half of the spare width, and the top padding. For
     * example, a measured width of 200, a drawable width of 40 and no padding give an x offset of
     * (200 - 40) / 2 = 80.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        progressDrawable.getBounds();
        canvas.translate(getPaddingLeft() + (getMeasuredWidth() - progressDrawable.getIntrinsicWidth()) / 2, getPaddingTop());
        progressDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * The bounds are a square the size of the intrinsic height at the origin; onDraw positions it
     * by translating the canvas.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int size = progressDrawable.getIntrinsicHeight();
        progressDrawable.setBounds(0, 0, size, size);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to the drawable's intrinsic height plus top and bottom padding,
        // whatever the parent offered; width uses the default measurement.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(progressDrawable.getIntrinsicHeight() + getPaddingTop()
                + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

}
