/*
 * A Runnable that calls downloadDelay() on the presenter it holds each time it runs, so that call
 * can be scheduled for later.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class MomentoDownloadDelayRunnable implements Runnable {
    private DiscoverContract.Presenter presenter;

    public MomentoDownloadDelayRunnable(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.downloadDelay();
    }
}
