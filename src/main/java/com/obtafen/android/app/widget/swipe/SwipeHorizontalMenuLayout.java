/*
 * Shows content and menu by scrolling this layout horizontally: scrollX 0 shows only the content,
 * scrollX equal to the menu's measured width shows the whole menu. onLayout places the second
 * child just past the right edge; onInterceptTouchEvent claims a gesture once it is mostly
 * sideways and past touch slop, onTouchEvent then follows the finger within 0..menu width, and on
 * release smoothScrollTo animates to the nearer end. closeMenu animates back, resetState jumps
 * back at once.
 */
package com.obtafen.android.app.widget.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A list row whose menu (its second child) sits beyond the end of its content (its first child) and
 * is shown by swiping the row towards the start; a swipe back or closeMenu() hides it again.
 */
public class SwipeHorizontalMenuLayout extends FrameLayout {

    private static final Logger logger = LoggerFactory.getLogger(SwipeHorizontalMenuLayout.class);

    /**
     * Length of each snap animation, in milliseconds.
     */
    private static final long ANIM_DURATION = 200;

    private final int touchSlop;
    private boolean swipeEnable = true;
    private float downX;
    private float downY;
    /**
     * The scroll at touch-down, so a drag continues from wherever the menu was, open or closed.
     */
    private int downScrollX;
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeHorizontalMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            resetState();
        }
    }

    public boolean isMenuOpen() {
        // Any partial scroll counts as open, including mid-animation.
        return getScrollX() != 0;
    }

    /** Hides the menu with an animation. */
    public void closeMenu() {
        smoothScrollTo(0);
    }

    /** Puts the row back in place at once, as a recycled row must be. */
    public void resetState() {
        if (animator != null) {
            // Cancelled first so a running animation can't scroll the row again after the reset.
            animator.cancel();
            animator = null;
        }
        dragging = false;
        scrollTo(0, 0);
    }

    private View getMenuView() {
        // Only a second child counts as the menu; with none, both touch methods leave events to
        // FrameLayout.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = getMenuView();
        if (menu != null) {
            int width = right - left;
            // The menu's left edge sits at the layout width: width 400 and menu 120 place it at
            // 400..520, off-screen until scrollX reaches 120. Its vertical placement from
            // FrameLayout is kept.
            menu.layout(width, menu.getTop(), width + menu.getMeasuredWidth(), menu.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable || getMenuView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Sideways motion must beat both touch slop and the vertical motion, so vertical
                // scrolls still reach the parent list.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Stops the parent list from taking the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable || getMenuView() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down arrives here when no child took it; the start points are reset so moves
                // are measured from this touch.
                downX = ev.getX();
                downScrollX = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises scrollX: from 0, dx -50 gives 50, before the clamp
                // to 0..menu width.
                int x = (int) (downScrollX - (ev.getX() - downX));
                scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                // Past half opens: with a 120 px menu, scrollX 70 opens to 120 and 60 closes to 0.
                smoothScrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void smoothScrollTo(int targetX) {
        if (animator != null) {
            // A running animation is stopped so two can't scroll the row at once.
            animator.cancel();
        }
        if (getScrollX() == targetX) {
            return;
        }
        logger.debug("smoothScrollTo {}", targetX);
        animator = ValueAnimator.ofInt(getScrollX(), targetX);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(animation -> scrollTo((int) animation.getAnimatedValue(), 0));
        animator.start();
    }
}
