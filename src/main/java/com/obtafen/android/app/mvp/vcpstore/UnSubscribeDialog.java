/*
 * Confirm dialog that hides its icon and shows a fixed title. Its content comes from a string
 * resource formatted with the caller's message as the argument. setMessage must run before
 * onViewCreated, which reads message once to build that text.
 */
package com.obtafen.android.app.mvp.vcpstore;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class UnSubscribeDialog extends NewStyleBaseConfirmDialog {
    private String message;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iconImage.setVisibility(View.GONE);
        titleText.setText(2131953479);
        contentText.setText(ResourceUtil.getString(2131953480, message));
        confirmButton.setText(2131953456);
        confirmButton.setCurrentBgColor(17);
        cancelButton.setText(2131953270);
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
