/*
 * Shows a ban warning over the discover screen. Callers set the ban type, main view and presenter
 * before the dialog is shown. onViewCreated fills the texts from that state, pauses the presenter
 * and logs the popup, and onDestroyView resumes the presenter. The cancel button is hidden,
 * leaving only confirm.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class BannedWarningDialog extends NewStyleBaseConfirmDialog {

    private int banType;
    private String warningText;
    private DiscoverContract.MainView mainView;
    private DiscoverContract.Presenter presenter;

    @Override
    protected boolean isStateSavedSafe() {
        return mainView.isActive();
    }

    // type 1: permanent ban, type 2: temporary ban
    public void setBanInformation(AppConfigInformation mAppConfigInformation, int type) {
        this.banType = type;
        // Any other type leaves warningText as it was, so the content text keeps whatever value it
        // had before.
        switch (type) {
            case 2:
                // The text is the warning prefix, the configured duration and the suffix: a
                // duration of 24 gives the prefix, then "24", a space and the hours-later string.
                warningText = ResourceUtil.getString(R.string.new_tab_warning_text) +
                        mAppConfigInformation.getTempBanDuration() + " " +
                        ResourceUtil.getString(R.string.hours_later);
                break;
            case 1:
                warningText = ResourceUtil.getString(R.string.you_can_not_use);
                break;
        }
    }

    public void setMainView(DiscoverContract.MainView mainView) {
        this.mainView = mainView;
    }

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        // Undoes the pause made in onViewCreated, so setPresenter must have been called before the
        // dialog was shown.
        presenter.resume();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText(R.string.new_tab_warning);
        cancelButton.setVisibility(View.GONE);
        // warningText must already be set by setBanInformation, since it is read only here.
        contentText.setText(warningText);
        confirmButton.setText(R.string.new_tab_warning_button_text);
        presenter.pause();
        switch (banType) {
            case 2:
                AnalyticsUtil.getInstance().logEvent("POPUP_WARN_SHOW", "type", "temp");
                break;
            case 1:
                AnalyticsUtil.getInstance().logEvent("POPUP_WARN_SHOW", "type", "forever");
                break;
        }
    }
}
