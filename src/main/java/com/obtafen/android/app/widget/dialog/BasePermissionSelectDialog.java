/*
 * Permission prompt that back cannot close, with its views exposed as public fields for the caller
 * to fill once the view exists. Its two buttons only notify the listener, and closing the dialog
 * is left to the caller.
 */
package com.obtafen.android.app.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.databinding.DialogBasePermissionSelectBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BasePermissionSelectDialog extends BaseDialog {

    private static final Logger logger = LoggerFactory.getLogger(BasePermissionSelectDialog.class);

    public TextView titleText;

    public TextView positiveText;

    public TextView negativeText;

    public TextView subtitleText;

    public TextView noteText;

    public ImageView iconImage;

    public ImageView arrowImage;

    public TextView hintText;

    public View divider;

    private Listener listener;

    private DialogBasePermissionSelectBinding binding;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_base_permission_select;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // Runs before onViewCreated registers the back callback, so back is consumed from the
        // first press. It also overrides any earlier setBackBlocked(false) each time the dialog is
        // created.
        setBackBlocked(true);
        return d;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = DialogBasePermissionSelectBinding.bind(view);
        // These public fields stay null until onCreateView has run.
        titleText = binding.titleText;
        positiveText = binding.positiveText;
        negativeText = binding.negativeText;
        subtitleText = binding.subtitleText;
        noteText = binding.noteText;
        iconImage = binding.iconImage;
        arrowImage = binding.arrowImage;
        hintText = binding.hintText;
        divider = binding.divider;
        positiveText.setOnClickListener(this::onPositiveClick);
        binding.negativeText.setOnClickListener(this::onNegativeClick);
        return binding.getRoot();
    }

    /**
     * Does not dismiss; with no listener the click has no effect.
     */
    public void onPositiveClick(View view) {
        if(listener != null) {
            listener.onPositive();
        }
    }

    public void onNegativeClick(View view) {
        if(listener != null) {
            listener.onNegative();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onPositive();

        void onNegative();
    }
}
