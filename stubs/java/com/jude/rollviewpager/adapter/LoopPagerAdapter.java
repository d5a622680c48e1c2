// Stand-in for jude RollViewPager (com.jude:rollviewpager, not served): a PagerAdapter that pages
// over its real items endlessly. Subclasses give the real count (getRealCount) and a page view
// (getView).
package com.jude.rollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {

    /** Pages on either side of the start item; enough that a loop never reaches an end. */
    private static final int LOOPS = 1000;

    private RollPagerView pagerView;

    public LoopPagerAdapter(RollPagerView pagerView) {
        this.pagerView = pagerView;
    }

    /** The RollPagerView that shows this adapter registers itself here. */
    public void attach(RollPagerView pagerView) {
        this.pagerView = pagerView;
    }

    public int getRealCount() {
        return 0;
    }

    public View getView(ViewGroup container, int position) {
        throw new IllegalStateException(getClass().getName() + " gives no page view");
    }

    /** The item a pager starts on: the middle of the loop, at the first real item. */
    public int getStartItem() {
        int real = getRealCount();
        return real <= 1 ? 0 : real * LOOPS;
    }

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * LOOPS * 2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (pagerView != null) {
            pagerView.dataSetChanged();
        }
    }
}
