/*
 * Shows a one-button notice for the registration form, with the title and cancel button hidden.
 * The notice uses the host contract view to report whether state has already been saved.
 */
package com.obtafen.android.app.mvp.register;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class IncompleteNotifyDialog extends NewStyleBaseConfirmDialog {

    private RegisterContract.View contractView;

    @Override
    protected boolean isStateSavedSafe() {
        // Returns false until setContractView has been called. After that it mirrors the host's
        // own flag, which is true between onSaveInstanceState and the next onResume.
        return contractView != null && contractView.isStateSaved();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        contentText.setText(R.string.form_attention_registerpage);
        confirmButton.setText(R.string.button_generic_got_it);
        cancelButton.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        contentText.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
    }

    public void setContractView(RegisterContract.View contractView) {
        this.contractView = contractView;
    }
}
