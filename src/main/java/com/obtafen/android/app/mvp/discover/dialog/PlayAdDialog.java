package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

/**
 * Confirm dialog with the title hidden and fixed description and button texts.
 */
public class PlayAdDialog extends NewStyleBaseConfirmDialog {

    private DiscoverContract.MainView mainView;

    @Override
    protected boolean interceptBackPressed() {
        // Back handling is left entirely to mainView's answer.
        return this.mainView.handleBackPressed();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so these settings replace whatever the base dialog set up.
        this.mTittleTextView.setVisibility(View.GONE);
        this.mDescriptionTextView.setText(2132018281);
        this.mCancelTextView.setText(2132018383);
        this.mConfirmTextView.setText(2132018421);
    }

}
