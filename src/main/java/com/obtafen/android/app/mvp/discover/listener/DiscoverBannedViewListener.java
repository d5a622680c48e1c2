package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.view.DiscoverBannedView;

/**
 * Forwards banned-view events. The state change goes to the view, and the close, timeout, action
 * and retry events go to the presenter. The timeout interval is passed on unchanged.
 */
public class DiscoverBannedViewListener implements DiscoverBannedView.Listener {
    private DiscoverContract.Presenter presenter;
    private DiscoverContract.View view;

    public DiscoverBannedViewListener(DiscoverContract.Presenter presenter, DiscoverContract.View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onBannedStateChanged(int v) {
        view.onBannedStateChanged(v);
    }

    @Override
    public void onClose() {
        presenter.onBannedViewClose();
    }

    @Override
    public void onTimeout(long interval) {
        presenter.onBannedTimeout(interval);
    }

    @Override
    public void onAction() {
        presenter.onBannedAction();
    }

    @Override
    public void onRetry() {
        presenter.onBannedRetry();
    }
}
