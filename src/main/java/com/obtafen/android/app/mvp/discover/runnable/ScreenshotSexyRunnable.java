/*
 * Task that, when run, calls the presenter's onEnter; it holds only the presenter passed to its
 * constructor.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class ScreenshotSexyRunnable implements Runnable {
    private DiscoverContract.Presenter presenter;

    public ScreenshotSexyRunnable(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.onEnter();
    }
}
