package com.obtafen.android.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The main screen's pager: pages change only through the tab bar, without a swipe and without the
 * scroll animation.
 */
public class HorizontalNoScrollAnimViewPager extends ViewPager {

    public HorizontalNoScrollAnimViewPager(Context context) {
        super(context);
    }

    public HorizontalNoScrollAnimViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
