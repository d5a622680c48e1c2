/*
 * Shows a confirmation dialog that warns about a ban. setWarningInfo picks the message for type 2
 * or type 1. onViewCreated shows it with a single confirm button, pauses the presenter and logs a
 * show event, and onDestroyView resumes the match. setPresenter and setWarningInfo must be called
 * before the view is created, and setMainView before any isStateSavedSafe call.
 */
package com.obtafen.android.app.mvp.voice.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class VoiceBannedWarningDialog extends NewStyleBaseConfirmDialog {

    private VoiceContract.MainView mainView;
    private int warningType;
    private String message;
    private VoiceContract.Presenter presenter;

    public void setWarningInfo(AppConfigInformation config, int warningType) {
        this.warningType = warningType;
        // Any other warningType leaves message unchanged, so it stays null unless set earlier, and
        // onViewCreated logs no show event.
        switch (this.warningType) {
            // temporary ban
            case 2:
                // The configured temp-ban duration sits between two resource strings, followed by
                // a space. For example, a duration of 3 yields the first string, then "3 ", then
                // the second string.
                message = ResourceUtil.getString(2131951935) + config.getTempBanDuration() + " " + ResourceUtil.getString(2131952545);
                break;
            // permanent ban
            case 1:
                message = ResourceUtil.getString(2131951965);
                break;
        }
    }

    public void setMainView(VoiceContract.MainView mainView) {
        this.mainView = mainView;
    }

    public void setPresenter(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean isStateSavedSafe() {
        // Defers to the main view's visibility, and throws NullPointerException if setMainView was
        // never called.
        return mainView.isVisibleToUser();
    }

    @Override
    public void onDestroyView() {
        presenter.resumeMatch();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText(2131952299);
        cancelButton.setVisibility(View.GONE);
        contentText.setText(message);
        confirmButton.setText(2131952298);
        presenter.pause();
        switch (warningType) {
            case 2:
                AnalyticsUtil.getInstance().logEvent("POPUP_WARN_SHOW", "type", "temp");
                break;
            case 1:
                AnalyticsUtil.getInstance().logEvent("POPUP_WARN_SHOW", "type", "forever");
                break;
        }
    }
}
