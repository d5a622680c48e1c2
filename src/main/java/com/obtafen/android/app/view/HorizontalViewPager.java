/*
 * Keeps touches inside this pager while a sideways drag can still page, and hands them back to the
 * parent otherwise. The parent is blocked on every touch down because the direction is not known
 * yet. Each move re-decides from the distance travelled since the down, and the end of the gesture
 * releases the parent.
 */
package com.obtafen.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager inside another pager: while the finger moves sideways and this pager can still page
 * that way, the parents are kept from taking the touch.
 */
public class HorizontalViewPager extends ViewPager {

    private float downX;
    private float downY;

    public HorizontalViewPager(Context context) {
        super(context);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claimed at once, before the direction is known, so the parent cannot grab the
                // first move.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                boolean horizontal = Math.abs(dx) > Math.abs(dy);
                // A finger moving right (dx > 0) pages back, so the left side (-1) is checked;
                // e.g. on the first page a rightward drag returns false and the parent may take
                // the touch.
                getParent().requestDisallowInterceptTouchEvent(horizontal && canScrollHorizontally(dx > 0 ? -1 : 1));
                break;
            default:
                // Up, cancel and any other action release the parent for the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
