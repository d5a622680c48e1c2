/*
 * Reuses the inherited confirm-dialog views for a verification guide: the title is hidden, and the
 * message and both button labels come from string resources.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class KYCGuideDialog extends NewStyleBaseConfirmDialog {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        titleText.setVisibility(View.GONE);
        contentText.setText(R.string.kyc_guide_info);
        cancelButton.setText(R.string.btn_verified);
        confirmButton.setText(R.string.btn_kyc_again);
    }

}
