/*
 * When run, calls the presenter's onMatchStarted, and skips the call if the presenter given to the
 * constructor was null.
 */
package com.obtafen.android.app.mvp.textmatch.runnable;

import com.obtafen.android.app.mvp.textmatch.TextMatchContract;

public class TextMatchReceiveMessageRunnable implements Runnable {
    private TextMatchContract.Presenter presenter;

    public TextMatchReceiveMessageRunnable(TextMatchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter != null) {
            presenter.onMatchStarted();
        }
    }
}
