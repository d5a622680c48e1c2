/*
 * Confirm dialog that hides its title and shows the caller's message as content, with fixed button
 * labels and confirm colour. setMessage must run before the view is created, because onViewCreated
 * reads the message.
 */
package com.obtafen.android.app.mvp.vcpstore;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class SubscriptionTipDialog extends NewStyleBaseConfirmDialog {
    private String message;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setVisibility(View.GONE);
        contentText.setText(message);
        confirmButton.setText(2131953479);
        confirmButton.setCurrentBgColor(17);
        cancelButton.setText(2131953270);
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
