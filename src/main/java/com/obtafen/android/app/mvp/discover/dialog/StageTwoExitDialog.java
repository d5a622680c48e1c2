/*
 * Reuses the exit-match dialog with stage-two labels and pauses the presenter while its view
 * exists. setPresenter must be called before the view is created, because pause and resume use the
 * presenter without a null check.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class StageTwoExitDialog extends ExitMatchDialog {

    @Override
    public void onDestroyView() {
        // Resumes the presenter before the base teardown, pairing with the pause in onViewCreated.
        presenter.resume();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.stage_two_exit_message);
        confirmButton.setText(R.string.end_chat);
        cancelButton.setText(R.string.not_now);
        presenter.pause();
    }

    private DiscoverContract.Presenter presenter;

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
