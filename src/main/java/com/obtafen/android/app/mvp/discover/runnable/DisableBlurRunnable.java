/*
 * A Runnable that, when run, calls setVisibleToUser(true) on the presenter it was built with, so
 * that call can be posted for later.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class DisableBlurRunnable implements Runnable {
    private DiscoverContract.Presenter presenter;

    public DisableBlurRunnable(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.setVisibleToUser(true);
    }
}
