/*
 * Server-busy dialog for voice matching that pauses the presenter while shown and calls
 * resumeMatch when its view is destroyed. mUpdateView is hidden only when an option is set and its
 * gender costs no gems.
 */
package com.obtafen.android.app.mvp.voice.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.data.VoiceOption;
import com.obtafen.android.app.mvp.discover.dialog.ServerBusyDialog;
import com.obtafen.android.app.mvp.voice.VoiceContract;

public class VoiceServerBusyDialog extends ServerBusyDialog {

    private VoiceContract.Presenter presenter;
    private VoiceOption option;

    public void setOption(VoiceOption option) {
        this.option = option;
    }

    public void setPresenter(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        presenter.resumeMatch();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Example: no option leaves the view visible; an option with a gender that costs no gems
        // hides it; one that costs gems shows it.
        if (option != null && !option.isSpendGemsGender()) {
            mUpdateView.setVisibility(View.GONE);
        } else {
            mUpdateView.setVisibility(View.VISIBLE);
        }

        // setPresenter is required before showing. onDestroyView resumes the presenter through
        // resumeMatch.
        presenter.pause();
    }
}
