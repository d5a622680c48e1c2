/*
 * Passes the task the user claims in the daily task dialog straight to the presenter's
 * claimSignInTask, with no checks or changes of its own.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.data.RowdaysTask;
import com.obtafen.android.app.mvp.discover.dialog.DailyTaskDialog;
import com.obtafen.android.app.mvp.voice.VoiceContract;

public class VoiceDailyTaskDialogListener implements DailyTaskDialog.Listener {

    private VoiceContract.Presenter presenter;

    public VoiceDailyTaskDialogListener(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTaskClaimed(RowdaysTask task) {
        presenter.claimSignInTask(task);
    }
}
