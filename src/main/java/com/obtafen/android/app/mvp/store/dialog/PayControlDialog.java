/*
 * Reuses the base confirm dialog's title, content and button views: after the base setup runs, it
 * hides the title and fills the rest with purchase-control strings.
 */
package com.obtafen.android.app.mvp.store.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class PayControlDialog extends NewStyleBaseConfirmDialog {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelableOnTouchOutside(true);
        titleText.setVisibility(View.GONE);
        contentText.setText(R.string.purchase_control_desc);
        cancelButton.setText(R.string.permission_whoops);
        confirmButton.setText(R.string.biometric_setting);
    }
}
