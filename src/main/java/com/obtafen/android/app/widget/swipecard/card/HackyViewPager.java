package com.obtafen.android.app.widget.swipecard.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A ViewPager for zoomable photos: a pinch inside a page can make the pager's touch handling throw
 * "pointerIndex out of range"; that event is dropped instead of crashing.
 */
public class HackyViewPager extends ViewPager {

    private static final Logger logger = LoggerFactory.getLogger(HackyViewPager.class);

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            logger.warn("onInterceptTouchEvent", e);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            logger.warn("onTouchEvent", e);
            return false;
        }
    }
}
