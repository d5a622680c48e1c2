/*
 * Shows a server-busy notice with a primary and a secondary button, and blocks back presses once
 * the view is created. Each button notifies the Listener and then dismisses the dialog. Only the
 * primary action sets dismissedByUser, which subclasses can read to tell how the dialog closed.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogServerBusyBinding;

public class ServerBusyDialog extends BaseDialog {
    protected boolean dismissedByUser;
    public TextView primaryButton;
    protected View mUpdateView;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_server_busy;
    }

    @Override
    protected boolean isStateSavedSafe() {
        // With a listener set, its shouldInterceptBack decides; otherwise the base rule applies.
        if (listener != null) {
            return listener.shouldInterceptBack();
        }
        return super.isStateSavedSafe();
    }

    private DialogServerBusyBinding binding;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogServerBusyBinding.bind(view);
        primaryButton = binding.primaryButton;
        // Looked up by id rather than through the binding.
        mUpdateView = view.findViewById(R.id.m_update_view);
        setBackBlocked(true);
        binding.primaryButton.setOnClickListener(this::onPrimaryButtonClicked);
        binding.secondaryButton.setOnClickListener(this::onSecondaryButtonClicked);
    }

    private void onPrimaryButtonClicked(View v) {
        onPrimaryAction();
    }

    private void onSecondaryButtonClicked(View v) {
        onSecondaryAction();
    }

    public void onSecondaryAction() {
        if (listener != null) {
            listener.onSecondaryConfirmed();
        }
        dismissDialog();
    }

    public void onPrimaryAction() {
        // Set before the listener runs, so it already reads true inside onPrimaryConfirmed.
        dismissedByUser = true;
        if (listener != null) {
            listener.onPrimaryConfirmed();
        }
        dismissDialog();
    }

    public interface Listener {
        boolean shouldInterceptBack();
        void onPrimaryConfirmed();
        void onSecondaryConfirmed();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
