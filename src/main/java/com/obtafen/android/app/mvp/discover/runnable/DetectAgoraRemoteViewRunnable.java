/*
 * Wraps the presenter's detectAgoraRemoteView in a Runnable, so a Handler or any other runner can
 * schedule it; each run makes one call.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class DetectAgoraRemoteViewRunnable implements Runnable{
    private DiscoverContract.Presenter presenter;

    public DetectAgoraRemoteViewRunnable(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.detectAgoraRemoteView();
    }
}
