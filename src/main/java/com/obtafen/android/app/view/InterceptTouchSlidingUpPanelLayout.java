/*
 * Lets an expanded panel's content keep a drag while that content can still scroll up, and
 * otherwise leaves the drag to the panel. The choice is made once on each touch down by walking
 * the view tree for a visible view under the finger that can scroll towards its top. The result
 * holds for the rest of that gesture.
 */
package com.obtafen.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * A sliding-up panel whose content (a web page) keeps the touch while it can still scroll up: the
 * panel is dragged down only once the content is at its top.
 */
public class InterceptTouchSlidingUpPanelLayout extends SlidingUpPanelLayout {

    private boolean contentScrolls;

    public InterceptTouchSlidingUpPanelLayout(Context context) {
        super(context);
    }

    public InterceptTouchSlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchSlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Decided only on the down and kept for every later event of the gesture, so the
            // handling cannot switch halfway.
            contentScrolls = getPanelState() == PanelState.EXPANDED
                    && canScrollUpAt(this, (int) ev.getRawX(), (int) ev.getRawY());
        }
        if (contentScrolls) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private static boolean canScrollUpAt(View view, int rawX, int rawY) {
        if (view.getVisibility() != VISIBLE || !isInside(view, rawX, rawY)) {
            return false;
        }
        // -1 asks whether the view can scroll towards its top, which means its content is not yet
        // at the top.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are walked last to first, that is topmost drawn first; any child under the
            // finger that can scroll is enough.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canScrollUpAt(group.getChildAt(i), rawX, rawY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isInside(View view, int rawX, int rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Raw screen coordinates are compared with the view's screen position; the right and
        // bottom edges are exclusive.
        return rawX >= location[0] && rawX < location[0] + view.getWidth()
                && rawY >= location[1] && rawY < location[1] + view.getHeight();
    }
}
