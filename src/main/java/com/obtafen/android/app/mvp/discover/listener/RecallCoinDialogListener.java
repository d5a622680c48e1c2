package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.data.RecallCoinConfig;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.RecallCoinDialog;

/**
 * Confirming the recall coin offer starts matching; the config only carries the texts shown.
 */
public class RecallCoinDialogListener implements RecallCoinDialog.Listener {
    private DiscoverContract.Presenter presenter;

    public RecallCoinDialogListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRecallConfirmed(RecallCoinConfig config) {
        presenter.startMatch();
    }
}
