/*
 * When run, asks the presenter to refresh its busy state; a null presenter makes the task a no-op.
 */
package com.obtafen.android.app.mvp.textmatch.runnable;

import com.obtafen.android.app.mvp.textmatch.TextMatchContract;

public class TextMatchServerBusyDelayRunnable implements Runnable {
    private TextMatchContract.Presenter presenter;

    public TextMatchServerBusyDelayRunnable(TextMatchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter != null) {
            presenter.refreshBusyState();
        }
    }
}
