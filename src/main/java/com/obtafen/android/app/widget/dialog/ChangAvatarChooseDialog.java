/*
 * Avatar source picker: choosing camera or gallery tells the listener and then dismisses, and
 * cancel only dismisses. A tap outside also closes it.
 */
package com.obtafen.android.app.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.databinding.DialogChangeAvatarChooseBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChangAvatarChooseDialog extends BaseDialog {

    private static final Logger logger = LoggerFactory.getLogger(ChangAvatarChooseDialog.class);

    private Listener listener;
    private DialogChangeAvatarChooseBinding binding;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_change_avatar_choose;
    }

    /**
     * Replaces the fragment's saved-state check with the listener's isDismissBlocked. While that
     * returns true, showDialog and dismissDialog only update shouldShow. With no listener it
     * returns false, and show and dismiss go ahead.
     */
    @Override
    protected boolean isStateSavedSafe() {
        if (listener != null) {
            return this.listener.isDismissBlocked();
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = DialogChangeAvatarChooseBinding.bind(view);
        // Set here, after the dialog exists, so the setter also pushes the value to the live
        // dialog.
        this.setCancelableOnTouchOutside(true);
        binding.galleryButton.setOnClickListener(this::onGalleryButtonClick);
        binding.cameraButton.setOnClickListener(this::onCameraButtonClick);
        binding.cancelButton.setOnClickListener(this::onCancelButtonClick);
        return binding.getRoot();
    }

    /**
     * The listener is notified before dismissing, so it runs even when dismissal is blocked.
     */
    public void chooseCamera() {
        if (listener != null) {
            listener.onCameraChosen();
        }
        dismiss();
    }

    public void chooseGallery() {
        if (listener != null) {
            listener.onGalleryChosen();
        }
        dismiss();
    }

    private void onGalleryButtonClick(View view) {
        chooseGallery();
    }

    private void onCameraButtonClick(View view) {
        chooseCamera();
    }

    private void onCancelButtonClick(View view) {
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        boolean isDismissBlocked();

        void onCameraChosen();

        void onGalleryChosen();
    }
}
