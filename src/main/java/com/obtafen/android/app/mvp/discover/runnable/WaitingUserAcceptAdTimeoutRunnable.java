/*
 * A Runnable that, when run, calls onWaitingUserAcceptAdTimeout(true) on the presenter given at
 * construction, so the call can be delayed or posted.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class WaitingUserAcceptAdTimeoutRunnable implements Runnable {
    private DiscoverContract.Presenter presenter;

    public WaitingUserAcceptAdTimeoutRunnable(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.onWaitingUserAcceptAdTimeout(true);
    }
}
