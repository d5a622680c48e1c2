/*
 * Forwards a tag selection from the event guide dialog to the text match view, adding no logic of
 * its own; the view must be non-null when onTagSelected() fires.
 */
package com.obtafen.android.app.mvp.textmatch.listener;

import com.obtafen.android.app.mvp.discover.dialog.AppInfoEventGuideDialog;
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;

public class AppInfoEventGuideDialogListener implements AppInfoEventGuideDialog.Listener {

    private TextMatchContract.View view;

    public  AppInfoEventGuideDialogListener(TextMatchContract.View view) {
        this.view = view;
    }

    @Override
    public void onTagSelected() {
        view.onAppInfoEventTagSelected();
    }
}
