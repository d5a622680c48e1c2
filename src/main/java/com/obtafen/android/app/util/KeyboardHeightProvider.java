/*
 * Measures the soft keyboard with a zero-width, full-height popup that uses ADJUST_RESIZE, so the
 * popup's window shrinks above the keyboard. Each layout pass of the popup's view runs
 * handleOnGlobalLayout, which takes screen height minus the bottom of the visible frame and passes
 * each new value to the observer. The expected order is: construct, setObserver, start once the
 * content has a window token, and close when the screen goes away.
 */
package com.obtafen.android.app.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Measures the soft keyboard's height: an invisible popup that fills the window and resizes with the
 * keyboard; the part of the screen it no longer covers is the keyboard. Start it once the
 * activity's views are attached; close it with the screen.
 */
public class KeyboardHeightProvider extends PopupWindow {
    private static final Logger logger = LoggerFactory.getLogger(KeyboardHeightProvider.class);

    private final Activity activity;
    private final View popupView;
    private final View parentView;
    private KeyboardHeightObserver observer;
    /**
     * -1 can never equal a measured height, which is clamped to 0 or more, so the first
     * measurement is always reported, even 0.
     */
    private int lastHeight = -1;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::handleOnGlobalLayout;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        this.popupView = new FrameLayout(activity);
        setContentView(popupView);
        // Without ADJUST_RESIZE the popup would not shrink when the keyboard opens, and the
        // visible frame would never change.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        parentView = activity.findViewById(android.R.id.content);
        // A width of 0 keeps the popup from covering anything, while the MATCH_PARENT height lets
        // it follow the window's resizing.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Shows the invisible popup over the activity's content; does nothing before the content is
     * attached to a window.
     */
    public void start() {
        // With no window token the popup cannot be shown, so a call made before attachment does
        // nothing and start must be called again later.
        if (!isShowing() && parentView != null && parentView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void close() {
        // The observer and listener are cleared before dismiss, so a final layout pass cannot call
        // back after close.
        observer = null;
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        dismiss();
    }

    public KeyboardHeightObserver getObserver() {
        return observer;
    }

    public void setObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    private void handleOnGlobalLayout() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        // For example, a 2000 px screen with a frame bottom of 1200 gives 800. A frame bottom
        // below the screen height gives a positive value, and one past it gives a negative value,
        // which is clamped to 0.
        int keyboardHeight = Math.max(0, screenSize.y - rect.bottom);
        // Layout passes fire often, so only a change in height reaches the log and the observer.
        if (keyboardHeight == lastHeight) {
            return;
        }
        lastHeight = keyboardHeight;
        int orientation = activity.getResources().getConfiguration().orientation;
        logger.debug("keyboard height {} in orientation {}", keyboardHeight,
                orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape");
        if (observer != null) {
            observer.onKeyboardHeightChanged(keyboardHeight, orientation);
        }
    }
}
