/*
 * Wraps the presenter's detectRemoteBlackScreen in a Runnable, so a Handler or any other runner
 * can schedule it; each run makes exactly one call.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class DetectRemoteBlackScreenRunnable implements Runnable {

    private DiscoverContract.Presenter presenter;

    public DetectRemoteBlackScreenRunnable(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.detectRemoteBlackScreen();
    }

}
