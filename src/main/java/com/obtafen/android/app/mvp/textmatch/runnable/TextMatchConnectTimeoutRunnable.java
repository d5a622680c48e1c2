/*
 * Posted as a task, it reports a failed connection to the presenter and then resumes matching; it
 * does nothing when constructed with a null presenter.
 */
package com.obtafen.android.app.mvp.textmatch.runnable;

import com.obtafen.android.app.mvp.textmatch.TextMatchContract;

public class TextMatchConnectTimeoutRunnable implements Runnable {
    private TextMatchContract.Presenter presenter;

    public TextMatchConnectTimeoutRunnable(TextMatchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter == null) {
            return;
        }

        presenter.onConnectFailed();
        presenter.resumeMatching();
    }
}
