/*
 * Confirm dialog whose isStateSavedSafe answer comes from the main view's visibility, so
 * setMainView must be called before the base class asks.
 */
package com.obtafen.android.app.mvp.voice.dialog;

import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class VoiceNoticeConfirmDialog extends NewStyleBaseConfirmDialog {

    private VoiceContract.MainView mainView;

    public void setMainView(VoiceContract.MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    protected boolean isStateSavedSafe() {
        return mainView.isVisibleToUser();
    }
}
