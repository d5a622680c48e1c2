/*
 * Lets the user drag this layout's content downward, then either dismisses it or lets it spring
 * back. On every event, dispatchTouchEvent lets ancestors intercept only while the target view is
 * at its top, and it marks gestures that start in a hot area. onInterceptTouchEvent then claims a
 * clearly downward drag, and from there the layout's own OnTouchListener moves the content through
 * a negative scrollY. On release, a fast or long drag calls the SlideListener and resets the
 * offset after a delay; otherwise the Scroller animates it back through computeScroll. downY is
 * shared between interception and onTouch.
 */
package com.obtafen.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.lcodecore.tkrefreshlayout.utils.ScrollingUtil;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StoryLikeSlideGroup extends RelativeLayout implements View.OnTouchListener {
    private Scroller scroller;
    private ArrayList<RectF> hotAreas;
    private GestureDetector gestureDetector;
    /**
     * Read in a field initializer, which runs after the super constructor, so getContext() is
     * already set here.
     */
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    /**
     * -1 means no start point is recorded; onInterceptTouchEvent fills it only from -1, and
     * onTouch resets it to -1 on up or cancel.
     */
    private int downY = -1;
    private SlideListener listener;
    private View targetView;
    private int lastTouchX;
    private int lastTouchY;
    boolean interceptEnabled = true;
    private Logger logger = LoggerFactory.getLogger(StoryLikeSlideGroup.class);
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int activePointerId;
    private float yVelocity;
    private int initialTop;
    // true while the current gesture started inside a hot area; such gestures are left to the children
    private boolean inHotArea = false;

    public StoryLikeSlideGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoryLikeSlideGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        setOnTouchListener(this);
    }

    /**
     * Bounds are inclusive and are compared in this view's coordinates, as the event gives them; a
     * null or empty list matches nothing.
     */
    private boolean isInHotArea(float x, float y) {
        if (hotAreas != null && hotAreas.size() > 0) {
            for (RectF r : hotAreas) {
                if (x <= r.right && x >= r.left && y <= r.bottom && y >= r.top) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Animates scrollY from its current value to 0 over 300 ms; from -400 the scroller starts at
     * -400 with a delta of +400, and computeScroll applies each step.
     */
    private void restoreScroll() {
        try {
            scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 300);
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when a listener is set: it reports the close first, then returns the content to
     * offset 0 500 ms later.
     */
    private void close() {
        if (listener != null) {
            listener.onClose();
            try {
                postDelayed(this::restoreScroll, 500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setInterceptEnabled(boolean enabled) {
        this.interceptEnabled = enabled;
    }

    /**
     * Called while drawing; as long as the scroller runs, each frame moves to its current Y and
     * requests another frame until the animation ends.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        } else {
            getScrollY();
            getHeight();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!interceptEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        if (targetView == null || gestureDetector == null) {
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Hot areas are checked only on the down event; the flag then holds for the whole
            // gesture and stops onInterceptTouchEvent from claiming it.
            if (isInHotArea(ev.getX(), ev.getY())) {
                inHotArea = true;
                return super.dispatchTouchEvent(ev);
            }
            inHotArea = false;
        }
        // Decided again on every event: ancestors may intercept only while ScrollingUtil.isViewToTop
        // holds for the target view.
        if (ScrollingUtil.isViewToTop(targetView, touchSlop)) {
            requestDisallowInterceptTouchEvent(false);
        } else {
            // Setting the flag through this group also stops its own onInterceptTouchEvent from
            // being called for later events of the gesture, so no slide can begin while the target
            // can still scroll up.
            requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Claims the gesture only when ScrollingUtil.isViewToTop holds and the gesture detector reports a
     * drag of more than 20 px downward from the down point.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (targetView == null || gestureDetector == null || !interceptEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        if (inHotArea) {
            return false;
        }
        // The detector returns true only when GestureListener.onScroll sees the pointer more than
        // 20 px below the down point, so down events, up events and short moves take the default
        // path.
        boolean fling = gestureDetector.onTouchEvent(ev);
        if (ScrollingUtil.isViewToTop(targetView, touchSlop) && fling) {
            // Records a start point for onTouch, which does not see the down event when a child
            // took it.
            if (downY == -1) {
                downY = (int) ev.getY();
            }
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            boolean intercepted = false;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = x;
                    lastTouchY = y;
                    intercepted = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Measured from the previous event seen in this branch: a step with dY 25 and
                    // dX 5 claims the gesture, while dY 25 with dX 30 does not.
                    int dX = x - lastTouchX;
                    int dY = y - lastTouchY;
                    if (dY > 20 && Math.abs(dY) > Math.abs(dX)) {
                        intercepted = true;
                    } else {
                        intercepted = false;
                    }
                    lastTouchX = x;
                    lastTouchY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    intercepted = false;
                    lastTouchX = 0;
                    lastTouchY = 0;
                    break;
            }
            return intercepted;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                // A units value of 1 gives pixels per millisecond, so a yVelocity of 4 means 4
                // px/ms downward.
                velocityTracker.computeCurrentVelocity(1, maxFlingVelocity);
                yVelocity = velocityTracker.getYVelocity(activePointerId);
                // dy is negative for a downward drag, which pushes scrollY below 0 and the content
                // down: from scrollY -100, a 30 px downward move gives -130.
                int dy = downY - y;
                downY = y;
                // Content cannot go above its rest position: from -10, a 20 px upward move would
                // give 10, so the offset snaps to 0 and the event is reported as unhandled.
                if (getScrollY() + dy > 0) {
                    scrollTo(0, 0);
                    return false;
                } else {
                    scrollBy(0, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                // A downward release faster than 4 px/ms closes at once; otherwise the drag
                // distance decides. With height 1000 the limit is 300, so a 250 px drag springs
                // back and a 400 px drag closes.
                if (yVelocity > 4) {
                    close();
                } else {
                    if (-getScrollY() < getHeight() * 0.3) {
                        restoreScroll();
                    } else {
                        close();
                    }
                }
                yVelocity = 0;
                break;
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (initialTop == 0) {
            initialTop = getTop();
        }
    }

    /**
     * Stored by reference; the rectangles must be in this view's coordinates to match the event
     * positions.
     */
    public void setHotAreaList(ArrayList<RectF> areas) {
        this.hotAreas = areas;
    }

    /**
     * Null is ignored, so a set target cannot be cleared; until a target is set, the layout never
     * claims a gesture.
     */
    public void setTargetView(View targetView) {
        if (targetView != null) {
            this.targetView = targetView;
        }
    }

    public void setmListener(SlideListener listener) {
        this.listener = listener;
    }

    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        /**
         * e1 is the down event of the gesture; this return value is what onInterceptTouchEvent
         * receives as its fling flag.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return e2.getY() - e1.getY() > 20;
        }
    }

    public interface SlideListener {
        void onClose();
    }
}
