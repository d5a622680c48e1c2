/*
 * Confirm dialog whose state-saved check is answered by a Discover main view's isActive result.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class NoticeConfirmDialog extends NewStyleBaseConfirmDialog {
    private DiscoverContract.MainView mainView;

    public void setMainView(DiscoverContract.MainView mainView) {
        this.mainView = mainView;
    }

    /**
     * setMainView must be called first, because with mainView null this call throws
     * NullPointerException.
     */
    @Override
    protected boolean isStateSavedSafe() {
        return mainView.isActive();
    }
}
