/*
 * Task that, when run, calls the presenter's onSwipe; the presenter reference comes from its
 * constructor and no other state is held.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class RoomNormalScreenshotRunnable implements Runnable {
    private DiscoverContract.Presenter presenter;

    public RoomNormalScreenshotRunnable(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.onSwipe();
    }
}
