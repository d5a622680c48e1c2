/*
 * Asks the user to confirm leaving a match, and the Listener decides the outcome. Confirm
 * dismisses only when the listener's canExit returns true, so with no listener it does nothing;
 * cancel calls onExited and always dismisses. The title and both buttons are exposed as protected
 * fields, set in onViewCreated, so subclasses can relabel them after calling super.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogExitMatchBinding;

public class ExitMatchDialog extends BaseDialog {

    protected TextView titleView;
    protected TextView confirmButton;
    protected TextView cancelButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_exit_match;
    }

    @Override
    protected boolean isStateSavedSafe() {
        // Returns false when no listener is set; otherwise the listener's shouldInterceptBack
        // decides.
        return listener != null && listener.shouldInterceptBack();
    }

    private DialogExitMatchBinding binding;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogExitMatchBinding.bind(view);
        titleView = binding.secondText;
        confirmButton = binding.confirmButton;
        // The cancel action is bound to the layout's firstText view.
        cancelButton = binding.firstText;
        confirmButton.setOnClickListener(this::onConfirmButtonClicked);
        cancelButton.setOnClickListener(this::onCancelButtonClicked);
    }

    private void onConfirmButtonClicked(View v) {
        confirmExit();
    }

    public void confirmExit() {
        if (listener != null && listener.canExit()) {
            dismissDialog();
        }
    }

    private void onCancelButtonClicked(View v) {
        cancelExit();
    }

    public void cancelExit() {
        if (listener != null) {
            listener.onExited();
        }
        dismissDialog();
    }

    public interface Listener {
        // Decides if the dialog can be dismissed.
        boolean canExit();
        boolean shouldInterceptBack();
        void onExited();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
