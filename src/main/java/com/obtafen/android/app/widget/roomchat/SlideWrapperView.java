package com.obtafen.android.app.widget.roomchat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer over a match's video that the user wipes sideways to clear the overlay. The offset runs
 * from -1 (overlay fully shown) to 0 (overlay cleared, "open"); a swipe towards the reading end
 * clears it, a swipe back restores it. Listeners get every step of the drag and the end of it.
 */
public class SlideWrapperView extends FrameLayout {

    private static final Logger logger = LoggerFactory.getLogger(SlideWrapperView.class);

    private static final float OPEN_THRESHOLD = 0.3f;

    public interface SlideListener {
        /**
         * @param slideOffset     -1 (shown) to 0 (cleared)
         * @param isOpen          whether the overlay is cleared
         * @param isTouchFinish   true when the finger has lifted and the offset snapped
         * @param lastSlideOffset the offset before this step
         */
        void onSlide(float slideOffset, boolean isOpen, boolean isTouchFinish, float lastSlideOffset);
    }

    private final List<SlideListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private boolean open;
    private float slideOffset = -1f;
    private float downX;
    private float downY;
    private float dragStartOffset;
    private boolean dragging;

    public SlideWrapperView(Context context) {
        this(context, null);
    }

    public SlideWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSlideListener(SlideListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setSlideListener(SlideListener listener) {
        listeners.clear();
        addSlideListener(listener);
    }

    /** Sets the cleared state from outside, without telling the listeners. */
    public void setOpen(boolean open) {
        this.open = open;
        this.slideOffset = open ? 0f : -1f;
    }

    public void setCleared(boolean cleared) {
        setOpen(cleared);
    }

    public boolean isOpen() {
        return open;
    }

    /** Back to the shown overlay, for the next match. */
    public void reset() {
        dragging = false;
        setOpen(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    dragStartOffset = slideOffset;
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
        int width = getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // No child took the down, so the moves skip the intercept: run its sideways check here.
                    onInterceptTouchEvent(ev);
                }
                if (!dragging || width == 0) {
                    return true;
                }
                float fraction = forwardDistance(ev.getX() - downX) / width;
                float offset = Math.max(-1f, Math.min(0f, dragStartOffset + fraction));
                notifySlide(offset, open, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float moved = slideOffset - dragStartOffset;
                    boolean newOpen;
                    if (open) {
                        newOpen = moved > -OPEN_THRESHOLD;
                    } else {
                        newOpen = moved >= OPEN_THRESHOLD;
                    }
                    logger.debug("slide finished open:{} -> {}", open, newOpen);
                    open = newOpen;
                    notifySlide(newOpen ? 0f : -1f, newOpen, true);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private float forwardDistance(float dx) {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? -dx : dx;
    }

    private void notifySlide(float offset, boolean isOpen, boolean isTouchFinish) {
        float last = slideOffset;
        slideOffset = offset;
        for (SlideListener listener : new ArrayList<>(listeners)) {
            listener.onSlide(offset, isOpen, isTouchFinish, last);
        }
    }
}
