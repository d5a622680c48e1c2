/*
 * A Runnable that, when run, calls delayReceive() on the presenter given at construction, so the
 * call can be posted to run later.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class MomentoDelayReceiveRunnable implements Runnable {

    private DiscoverContract.Presenter presenter;

    public MomentoDelayReceiveRunnable(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.delayReceive();
    }
}
