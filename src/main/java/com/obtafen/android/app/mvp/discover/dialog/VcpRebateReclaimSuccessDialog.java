/*
 * Shows a confirmation dialog after a VCP rebate is reclaimed. Its action button only dismisses
 * it: nothing is logged and no result is passed back.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogVcpReclaimSuccessBinding;

public class VcpRebateReclaimSuccessDialog extends BaseDialog {

    private DialogVcpReclaimSuccessBinding binding;

    private void onCloseClick(View view) {
        dismiss();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_vcp_reclaim_success;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = DialogVcpReclaimSuccessBinding.bind(view);

        // Acknowledging and closing are the same step, because the action button is wired straight
        // to dismiss.
        binding.actionButton.setOnClickListener(this::onCloseClick);
    }
}
