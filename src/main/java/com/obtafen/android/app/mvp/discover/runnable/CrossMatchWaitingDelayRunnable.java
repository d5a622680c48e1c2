/*
 * Task that, when run, calls the presenter's onDislike; it holds only the presenter reference
 * supplied at construction and keeps no other state.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class CrossMatchWaitingDelayRunnable implements Runnable {
    private DiscoverContract.Presenter presenter;

    public CrossMatchWaitingDelayRunnable(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.onDislike();
    }
}
