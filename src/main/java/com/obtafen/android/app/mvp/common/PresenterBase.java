package com.obtafen.android.app.mvp.common;

import android.app.Activity;

/**
 * A presenter that knows its view and whether that view can still be shown to.
 */
public abstract class PresenterBase implements BasePresenter {

    private boolean started;

    public abstract ViewBase getView();

    @Override
    public void onStart() {
        started = true;
    }

    @Override
    public void onStop() {
        started = false;
    }

    protected boolean isStarted() {
        return started;
    }

    /** The view is there and its activity is neither finishing nor destroyed. */
    public boolean isViewActive() {
        ViewBase view = getView();
        if (view == null) {
            return false;
        }
        Activity activity = view.getHostActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
