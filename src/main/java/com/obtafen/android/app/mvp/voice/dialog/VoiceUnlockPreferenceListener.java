/*
 * Turns the unlock dialog's confirm into presenter.unbanUser(0) on the presenter given at
 * construction.
 */
package com.obtafen.android.app.mvp.voice.dialog;

import com.obtafen.android.app.mvp.voice.VoiceContract;

public class VoiceUnlockPreferenceListener implements VoiceUnlockPreferenceDialog.Listener {

    private VoiceContract.Presenter presenter;

    public VoiceUnlockPreferenceListener(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirmed() {
       presenter.unbanUser(0);
    }
}
