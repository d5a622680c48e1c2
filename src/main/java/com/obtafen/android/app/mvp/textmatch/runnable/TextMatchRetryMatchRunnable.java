/*
 * Restarts matching on the presenter when run, passing the matchRequested flag straight through to
 * startMatch. Set the flag with setMatchRequested before the task runs, because it is read only at
 * run time.
 */
package com.obtafen.android.app.mvp.textmatch.runnable;

import com.obtafen.android.app.mvp.textmatch.TextMatchContract;

public class TextMatchRetryMatchRunnable implements Runnable {

    /**
     * Defaults to false, so an instance whose flag is never set calls startMatch(false).
     */
    boolean matchRequested = false;
    private TextMatchContract.Presenter presenter;


    public TextMatchRetryMatchRunnable(TextMatchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setMatchRequested(boolean matchRequested) {
        this.matchRequested = matchRequested;
    }

    @Override
    public void run() {
        if (presenter == null) {
            return;
        }

        if (matchRequested) {
            presenter.startMatch(true);
        } else {
            presenter.startMatch(false);
        }
    }
}
