package com.obtafen.android.app.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Measures the soft keyboard's height for an activity whose window does not resize for it. An
 * invisible, zero-width popup that fills the screen height and resizes with the keyboard sits on
 * the activity's window; the part of the screen it loses is the keyboard.
 *
 * start() shows the popup once the activity's window can hold it; close() removes it. The observer
 * hears each change of height (0 when the keyboard hides).
 */
public class KeyboardHeightProvider extends PopupWindow {

    private static final Logger logger = LoggerFactory.getLogger(KeyboardHeightProvider.class);

    private final Activity activity;
    private final View popupView;
    private final View parentView;
    private KeyboardHeightObserver observer;
    private int lastHeight = -1;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        this.popupView = new View(activity);
        setContentView(popupView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        parentView = activity.findViewById(android.R.id.content);
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            handleOnGlobalLayout();
        }
    };

    /**
     * Shows the measuring popup once the activity's content view is attached.
     */
    public void start() {
        if (isShowing() || parentView == null) {
            return;
        }
        parentView.post(new Runnable() {
            @Override
            public void run() {
                if (!isShowing() && parentView.getWindowToken() != null && !activity.isFinishing()) {
                    showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });
    }

    /**
     * Removes the popup; the observer hears nothing more.
     */
    public void close() {
        observer = null;
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        if (isShowing()) {
            dismiss();
        }
    }

    public void setObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    public KeyboardHeightObserver getObserver() {
        return observer;
    }

    private int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    private void handleOnGlobalLayout() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);

        int orientation = getScreenOrientation();
        int keyboardHeight = Math.max(0, screenSize.y - rect.bottom);
        if (keyboardHeight == lastHeight) {
            return;
        }
        lastHeight = keyboardHeight;
        logger.debug("keyboard height {} ({})", keyboardHeight,
                orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape");
        if (observer != null) {
            observer.onKeyboardHeightChanged(keyboardHeight, orientation);
        }
    }
}
