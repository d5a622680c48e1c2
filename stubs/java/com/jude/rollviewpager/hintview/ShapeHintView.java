// Stand-in for jude RollViewPager (com.jude:rollviewpager, not served): a row of dots, one per page;
// makeFocusDrawable() draws the current page's dot and makeNormalDrawable() every other one.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;

public class ShapeHintView extends LinearLayout implements HintView {

    private ImageView[] dots = new ImageView[0];
    private Drawable focus;
    private Drawable normal;
    private int current = -1;

    public ShapeHintView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** The current page's dot. */
    public Drawable makeFocusDrawable() {
        // Returns a fixed-colour dot in this stub, and makeNormalDrawable does the same with a
        // second colour. In RollViewPager, ShapeHintView is abstract and leaves both drawables to
        // its subclasses.
        return dot(0xFFFFFFFF);
    }

    /** Every other page's dot. */
    public Drawable makeNormalDrawable() {
        return dot(0x80FFFFFF);
    }

    private Drawable dot(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        d.setSize(size, size);
        return d;
    }

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        setGravity(gravity | Gravity.CENTER_VERTICAL);
        focus = makeFocusDrawable();
        normal = makeNormalDrawable();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        dots = new ImageView[length];
        for (int i = 0; i < length; i++) {
            dots[i] = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            dots[i].setImageDrawable(normal);
            addView(dots[i], lp);
        }
        current = -1;
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        if (current < 0 || current >= dots.length) {
            return;
        }
        if (this.current >= 0 && this.current < dots.length) {
            dots[this.current].setImageDrawable(normal);
        }
        dots[current].setImageDrawable(focus);
        this.current = current;
    }
}
