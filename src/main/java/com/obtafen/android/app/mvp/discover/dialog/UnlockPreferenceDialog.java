/*
 * A two-button confirm dialog built on dialog_unlock_preference. onViewCreated binds the layout,
 * puts fixed texts in the title, description and confirm button, and wires both buttons. Confirm
 * passes the unlock to the listener, if one is set, and closes; cancel only closes.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.app.R;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogUnlockPreferenceBinding;

/**
 * Asks whether to unlock the video match preference (the partner filter). Confirming hands the
 * unlock to the listener; either button closes the dialog. The voice page has its own copy.
 */
public class UnlockPreferenceDialog extends BaseDialog {

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_unlock_preference;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding is made from the view the base dialog inflated from getLayoutResId, so the
        // layout and the binding class must match.
        DialogUnlockPreferenceBinding binding = DialogUnlockPreferenceBinding.bind(view);
        binding.title.setText(R.string.unlock_screening);
        binding.description.setText(R.string.block_avatars_title);
        // The confirm button carries the same unlock_screening text as the title.
        binding.confirm.setText(R.string.unlock_screening);
        binding.confirm.setOnClickListener(this::onConfirmClick);
        binding.cancel.setOnClickListener(this::onCancelClick);
    }

    private void onConfirmClick(View v) {
        // The listener is called before the dialog is dismissed. With no listener set, confirm
        // acts like cancel and only closes the dialog.
        if (listener != null) {
            listener.onUnlockClick();
        }
        dismissDialog();
    }

    private void onCancelClick(View v) {
        dismissDialog();
    }

    public interface Listener {
        void onUnlockClick();
    }
}
