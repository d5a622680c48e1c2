/*
 * Relays the gender dialog's outcomes. Rebuy reopens the pre-match step, and insufficient funds
 * opens the store with the common tip and the gender-voice entry source. A confirmed option
 * updates the match option for the user the dialog supplies.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.VoiceOption;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.mvp.voice.dialog.VoiceGenderDialog;

public class VoiceGenderDialogListener implements VoiceGenderDialog.Listener {
    private VoiceContract.Presenter presenter;
    private VoiceContract.MainView mainView;

    public VoiceGenderDialogListener(VoiceContract.Presenter presenter, VoiceContract.MainView mainView) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    @Override
    public void onRebuy() {
        presenter.showPreMatch();
    }

    @Override
    public void onInsufficientFunds() {
        mainView.openStore(StoreTip.common, AppConstant.EnterSource.gender_voice);
    }

    @Override
    public void onOptionConfirmed(VoiceOption voiceOption, OldUser currentUser) {
        // The user comes from the dialog, not from presenter.getUser2 as in the language listener;
        // both pass false as the third argument.
        presenter.updateMatchOption(voiceOption, currentUser, false);
    }
}
