/*
 * Keeps the gesture away from the parents while this list can still scroll the way the finger is
 * moving, and hands it back as soon as it can't. On touch down it stops every ancestor from
 * intercepting. On each move it takes the step since the previous event, picks the larger axis,
 * and keeps that block only while scrolling is possible on that axis. Any other action lifts the
 * block. The list always handles the event itself afterwards.
 */
package com.obtafen.android.app.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that keeps the touch from its parents while it can still scroll the way the finger
 * moves, so a list inside a pager or panel scrolls before the parent takes over.
 */
public class InterceptTouchRecycleView extends RecyclerView {

    /**
     * Position of the previous event, set on down and after every move, so dx and dy are steps
     * between events rather than totals since the down.
     */
    private float lastX;
    private float lastY;

    public InterceptTouchRecycleView(@NonNull Context context) {
        super(context);
    }

    public InterceptTouchRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                // Claimed at once, so no parent can take the gesture before the first move is
                // judged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastX;
                float dy = ev.getY() - lastY;
                boolean canScroll;
                // A tie goes to the vertical check.
                if (Math.abs(dx) > Math.abs(dy)) {
                    // A finger moving right (dx = +12, dy = 3) uncovers content on the left, so
                    // the check is canScrollHorizontally(-1).
                    canScroll = canScrollHorizontally(dx > 0 ? -1 : 1);
                } else {
                    canScroll = canScrollVertically(dy > 0 ? -1 : 1);
                }
                getParent().requestDisallowInterceptTouchEvent(canScroll);
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            default:
                // Up, cancel and pointer actions all release the parents.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
