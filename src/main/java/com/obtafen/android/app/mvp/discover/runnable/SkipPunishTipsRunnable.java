/*
 * Wraps the presenter's skipPunishTips in a Runnable, so a Handler or other runner can schedule
 * it; each run makes one call.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class SkipPunishTipsRunnable implements Runnable {

    private DiscoverContract.Presenter presenter;

    public SkipPunishTipsRunnable(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.skipPunishTips();
    }

}
