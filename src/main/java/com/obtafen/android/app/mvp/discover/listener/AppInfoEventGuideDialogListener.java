/*
 * Passes the guide dialog's tag-selection callback to the Discover view as
 * onAppInfoEventTagSelected, with no arguments and no state kept here.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.AppInfoEventGuideDialog;

public class AppInfoEventGuideDialogListener implements AppInfoEventGuideDialog.Listener {
    private DiscoverContract.View view;

    public AppInfoEventGuideDialogListener(DiscoverContract.View view) {
        this.view = view;
    }

    @Override
    public void onTagSelected() {
        view.onAppInfoEventTagSelected();
    }
}
