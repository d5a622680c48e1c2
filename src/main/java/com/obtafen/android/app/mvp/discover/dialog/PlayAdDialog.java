/*
 * Reuses the shared confirm dialog for the play-ad prompt. onViewCreated hides the title and
 * replaces the body and button texts, and isStateSavedSafe asks the discover main view whether it
 * is still active.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class PlayAdDialog extends NewStyleBaseConfirmDialog {

    private DiscoverContract.MainView mainView;

    /**
     * Must be called before isStateSavedSafe runs, because that method reads mainView without a
     * null check.
     */
    public void setMainView(DiscoverContract.MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    protected boolean isStateSavedSafe() {
        return this.mainView.isActive();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs first so that the base setup comes before the overrides below.
        super.onViewCreated(view, savedInstanceState);
        this.titleText.setVisibility(View.GONE);
        this.contentText.setText(R.string.play_ad_description);
        this.cancelButton.setText(R.string.play_ad_cancel);
        this.confirmButton.setText(R.string.discover_swip_confirm);
    }

}
