/*
 * When run, calls the presenter's refreshBusyStateOnly, and does nothing if the presenter passed
 * in was null.
 */
package com.obtafen.android.app.mvp.textmatch.runnable;

import com.obtafen.android.app.mvp.textmatch.TextMatchContract;

public class TextMatchWaitingTimeRunnable implements Runnable {
    private TextMatchContract.Presenter presenter;

    public TextMatchWaitingTimeRunnable(TextMatchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter != null) {
            presenter.refreshBusyStateOnly();
        }
    }
}
