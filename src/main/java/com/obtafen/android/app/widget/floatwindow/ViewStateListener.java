package com.obtafen.android.app.widget.floatwindow;

/**
 * Told of the floating window's state: shown, hidden, dismissed, moved, and when the app went to
 * the background (the window does not show on the desktop).
 */
public interface ViewStateListener {

    void onPositionUpdate(int x, int y);

    void onShow();

    void onHide();

    void onDismiss();

    void onMoveAnimStart();

    void onMoveAnimEnd();

    void onBackToDesktop();
}
