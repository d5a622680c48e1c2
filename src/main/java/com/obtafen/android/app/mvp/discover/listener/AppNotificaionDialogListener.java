/*
 * Dialog callback that passes the clicked notice's title string to the presenter's setTitle;
 * closing the dialog makes no presenter call.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.AppNotificationDialog;

public class AppNotificaionDialogListener implements AppNotificationDialog.Listener {

    /**
     * Only used by onNoticeClick; set once in the constructor.
     */
    private DiscoverContract.Presenter presenter;


    public AppNotificaionDialogListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNoticeClick(String title) {
        presenter.setTitle(title);
    }

    @Override
    public void onClose() {

    }
}
