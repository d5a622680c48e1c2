/*
 * Adapts the daily task dialog's claim callback to the text match presenter and passes the claimed
 * task through unchanged. Unlike the option view listener, it does not check the presenter for
 * null.
 */
package com.obtafen.android.app.mvp.textmatch.listener;

import com.obtafen.android.app.data.RowdaysTask;
import com.obtafen.android.app.mvp.discover.dialog.DailyTaskDialog;
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;

public class TextDailyTaskDialogListener implements DailyTaskDialog.Listener {

    private TextMatchContract.Presenter presenter;

    public  TextDailyTaskDialogListener(TextMatchContract.Presenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onTaskClaimed(RowdaysTask task) {
        presenter.onDailyTaskClaimed(task);
    }
}
