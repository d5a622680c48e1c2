/*
 * Frame layout whose height follows its width. With an EXACTLY width, the height becomes width ×
 * ratio, also EXACTLY; any other width mode passes the parent's height spec through unchanged.
 */
package com.obtafen.android.app.mvp.photoselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FrameLayoutForRatio extends FrameLayout {
    private float ratio = 1.33f;

    public FrameLayoutForRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example with the default ratio 1.33: an exact width of 300 gives a height of 399, and
        // the int cast truncates any fraction.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY
                ? View.MeasureSpec
                .makeMeasureSpec((int) (View.MeasureSpec.getSize(widthMeasureSpec) * ratio), View.MeasureSpec.EXACTLY)
                : heightMeasureSpec);
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
