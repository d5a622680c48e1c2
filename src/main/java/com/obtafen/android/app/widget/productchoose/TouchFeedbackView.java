/*
 * Covers a product card with a black view that is fully transparent at rest and turns 15% opaque
 * while a finger is down. It returns to transparent on release or cancel. Click handling is left
 * to View.onTouchEvent.
 */
package com.obtafen.android.app.widget.productchoose;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pressable cover of a product card: it dims while pressed so the tap is felt.
 */
public class TouchFeedbackView extends View {

    private static final float PRESSED_ALPHA = 0.15f;

    public TouchFeedbackView(Context context) {
        this(context, null);
    }

    public TouchFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour is black at full opacity; the view alpha alone decides how dark the cover
        // looks.
        setBackgroundColor(0xFF000000);
        setAlpha(0f);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            // A non-clickable cover does not dim and does not consume the touch, so views beneath
            // can receive it.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(PRESSED_ALPHA);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAlpha(0f);
                break;
            default:
                break;
        }
        // Handing the event on keeps the normal click and long-click handling of View.
        return super.onTouchEvent(event);
    }
}
