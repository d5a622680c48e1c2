/*
 * Task that, when run, calls the presenter's onExit, using only the presenter given at
 * construction.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class SpamScreenshotRunnable implements Runnable {

    private DiscoverContract.Presenter presenter;

    public SpamScreenshotRunnable(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // A null presenter makes run() a no-op.
        if (presenter == null) {
            return;
        }
        presenter.onExit();
    }
}
