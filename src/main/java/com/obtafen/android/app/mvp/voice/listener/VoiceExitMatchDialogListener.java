/*
 * Handles the exit-match confirmation dialog: confirming tells the main view to exit to discover,
 * and cancelling does nothing.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class VoiceExitMatchDialogListener implements NewStyleBaseConfirmDialog.Listener {
    private VoiceContract.Presenter presenter;
    private VoiceContract.MainView mainView;

    public VoiceExitMatchDialogListener(VoiceContract.Presenter presenter, VoiceContract.MainView mainView) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    @Override
    public boolean canDismissOnConfirm() {
        mainView.onExitToDiscover();
        return true;
    }

    @Override
    public void onCancel() {

    }
}
