/*
 * Sets up the camera permission prompt on top of the base permission dialog. Once the base view
 * exists, it hides the divider, fills the title and note, and shows one of its two actions. Which
 * action appears depends on the settings-mode flag. setSettingsMode must be called before the view
 * is created, because onViewCreated reads the flag only once.
 */
package com.obtafen.android.app.mvp.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.BasePermissionSelectDialog;

public class CameraPermissionSelectDialog extends BasePermissionSelectDialog {

    private boolean settingsMode;

    private void refreshPermissionView() {
        PermissionUtil.hasCameraPermission();
        noteText.setText(ResourceUtil.getString(R.string.LANG_PERMISSION_SAVE_IMAGES_TEXT));
        noteText.setTextColor(getResources().getColor(R.color.presence_black));
        arrowImage.setImageResource(2131231978);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Tapping outside the dialog dismisses it, and setCancelable(true) below lets the back key
        // dismiss it as well.
        setCancelableOnTouchOutside(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        divider.setVisibility(View.GONE);
        titleText.setText(R.string.LANG_PERMISSION_APPLY_TEXT);
        refreshPermissionView();
        // The two lines below always show exactly one action. Outside settings mode the positive
        // action shows; in settings mode only the negative action shows.
        positiveText.setVisibility(settingsMode ? View.GONE : View.VISIBLE);
        negativeText.setVisibility(settingsMode ? View.VISIBLE : View.GONE);
        setCancelable(true);
    }

    public void setSettingsMode(boolean settingsMode) {
        this.settingsMode = settingsMode;
    }
}
