package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;

/**
 * Wraps presenter.delayAccept() as a Runnable; keep the instance to remove it before it fires.
 */
public class MomentoDelayAcceptRunnable implements Runnable {

    private DiscoverContract.Presenter presenter;

    public MomentoDelayAcceptRunnable(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // The momento match is accepted on its own once the delay has passed.
        presenter.setMatchState(true, presenter.getMatch());
    }
}
