/*
 * Asks about storage permission: confirm closes the dialog and then calls the Listener, while
 * cancel only closes it.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogStoragePermissionBinding;

public class StoragePermissionDialog extends BaseDialog {

    private DialogStoragePermissionBinding binding;

    private Listener listener;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_storage_permission;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = DialogStoragePermissionBinding.bind(view);
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
        binding.btnCancel.setOnClickListener(this::onCancelClick);
    }

    private void onConfirmClick(View view) {
        confirmPermission();
    }

    private void onCancelClick(View view) {
        // Cancelling notifies no listener.
        dismiss();
    }

    /**
     * With no listener set, the dialog neither closes nor reports anything. Otherwise it is
     * dismissed before onConfirm runs, so the listener acts after the dialog is gone.
     */
    public void confirmPermission() {
        if (DoubleClickUtil.isDoubleClick()) return;
        if (listener != null) {
            dismiss();
            listener.onConfirm();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
