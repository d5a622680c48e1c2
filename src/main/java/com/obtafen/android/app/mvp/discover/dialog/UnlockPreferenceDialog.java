package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.app.R;
import com.obtafen.android.app.widget.dialog.BaseDialog;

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
        return R.layout.voice_unlock_preference_dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.title);
        TextView description = view.findViewById(R.id.description);
        TextView confirm = view.findViewById(R.id.confirm);
        View cancel = view.findViewById(R.id.cancel);
        title.setText(R.string.unlock_screening);
        description.setText(R.string.block_avatars_title);
        confirm.setText(R.string.unlock_screening);
        confirm.setOnClickListener(this::onConfirmClick);
        cancel.setOnClickListener(this::onCancelClick);
    }

    private void onConfirmClick(View v) {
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
