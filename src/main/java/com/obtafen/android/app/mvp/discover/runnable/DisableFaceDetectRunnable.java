/*
 * Task that, when run, calls the presenter's isMatchShown; it holds only the presenter given at
 * construction and keeps no other state.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class DisableFaceDetectRunnable implements Runnable {
    private DiscoverContract.Presenter presenter;

    public DisableFaceDetectRunnable(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.isMatchShown();
    }
}
