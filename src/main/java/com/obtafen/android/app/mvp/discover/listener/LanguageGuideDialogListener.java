/*
 * Opens the language settings through the main view when the guide dialog reports a selection; the
 * callback carries no value, so only the settings screen is opened.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.LanguageSettingGuideDialog;

public class LanguageGuideDialogListener implements LanguageSettingGuideDialog.Listener{
    private DiscoverContract.MainView mainView;
    public LanguageGuideDialogListener(DiscoverContract.MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onLanguageSelected() {
        mainView.showLanguageSetting();
    }
}
