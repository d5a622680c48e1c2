/*
 * Adapts the daily task dialog's callback to the presenter, holding only the presenter given at
 * construction and keeping no state of its own.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.data.RowdaysTask;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.DailyTaskDialog;

/**
 * Passes each claimed task straight to the presenter's claimSignInTask.
 */
public class DailyTaskDialogListener implements DailyTaskDialog.Listener {
    private DiscoverContract.Presenter presenter;

    public DailyTaskDialogListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTaskClaimed(RowdaysTask task) {
        // The task is forwarded unchanged, with no null or state check in this class.
        presenter.claimSignInTask(task);
    }
}
