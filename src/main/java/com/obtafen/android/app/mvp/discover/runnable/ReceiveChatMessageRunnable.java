/*
 * Task that, when run, calls the presenter's onUpdate; it keeps only the presenter reference
 * handed to its constructor.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class ReceiveChatMessageRunnable implements Runnable {
    private DiscoverContract.Presenter presenter;

    public ReceiveChatMessageRunnable(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.onUpdate();
    }
}
