/*
 * Builds an exit-match confirmation dialog that hides its title, sets the cancel, confirm and
 * content texts, and pauses the presenter once its view exists. onDestroyView resumes the match
 * before the superclass teardown. setPresenter must therefore be called before the dialog is
 * shown, or both callbacks throw.
 */
package com.obtafen.android.app.mvp.voice.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class VoiceExitMatchDialog extends NewStyleBaseConfirmDialog {

    private VoiceContract.Presenter presenter;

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
        titleText.setVisibility(View.GONE);
        cancelButton.setText(2131952494);
        confirmButton.setText(2131952586);
        contentText.setText(2131952279);
        presenter.pause();
    }
}
