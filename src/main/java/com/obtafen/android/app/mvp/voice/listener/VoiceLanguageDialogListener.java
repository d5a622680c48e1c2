/*
 * Applies a language chosen in the dialog as the new match option, passing false as the third
 * argument like the gender dialog listener.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.data.VoiceOption;
import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.mvp.voice.dialog.VoiceLanguageDialog;

public class VoiceLanguageDialogListener implements VoiceLanguageDialog.Listener {
    private VoiceContract.Presenter presenter;
    private VoiceContract.MainView mainView;

    public VoiceLanguageDialogListener(VoiceContract.Presenter presenter, VoiceContract.MainView mainView) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    @Override
    public void onOptionSelected(VoiceOption voiceOption) {
        // The user is read from the presenter when the option is selected, not when the listener
        // is built.
        presenter.updateMatchOption(voiceOption, presenter.getUser2(), false);
    }
}
