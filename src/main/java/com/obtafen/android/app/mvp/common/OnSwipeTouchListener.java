/*
 * Turns fling gestures on a view into four overridable callbacks, onSwipeRight, onSwipeLeft,
 * onSwipeUp and onSwipeDown, which do nothing here. onTouch creates a GestureDetectorCompat lazily
 * from the first touched view's context and passes every event to it. The inner listener picks a
 * direction from the fling's start and end points and calls the matching callback on the outer
 * instance.
 */
package com.obtafen.android.app.mvp.common;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnSwipeTouchListener implements View.OnTouchListener {
    private static final Logger logger = LoggerFactory.getLogger(OnSwipeTouchListener.class);

    private GestureDetectorCompat gestureDetector;


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Created once, on the first touch, with that view's context. Later touches, even on
        // another view, reuse it.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetectorCompat(v.getContext(), new GestureListener());
        }
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }


    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        OnSwipeTouchListener swipeListener = OnSwipeTouchListener.this;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown is needed, because otherwise the detector does not
            // deliver the later fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                logger.debug("diffX {} diffY {} velocityY {}", diffX, diffY, velocityY);
                // The larger axis of movement wins. For example, diffX 150 and diffY -40 is
                // horizontal, and with 150 > 100, a velocityX above 100 and diffX > 0,
                // onSwipeRight runs.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100
                            && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            swipeListener.onSwipeRight();
                        } else {
                            swipeListener.onSwipeLeft();
                        }
                        result = true;
                    }
                } else {
                    // Here too, both distance and velocity must exceed 100. A short or slow fling
                    // calls nothing and returns false.
                    if (Math.abs(diffY) > 100
                            && Math.abs(velocityY) > 100) {
                        if (diffY > 0) {
                            swipeListener.onSwipeDown();
                        } else {
                            swipeListener.onSwipeUp();
                        }
                        result = true;
                    }
                }
            } catch (Exception exception) {
                // An exception from a callback is printed, and the fling is reported as unhandled,
                // since result is set only after the callback returns.
                exception.printStackTrace();
            }
            return result;
        }

    }
}
