/*
 * Shows an informational dialog about the VCP rebate. It logs a "VCP_SAVE_DES_CLICK" event each
 * time its view is created and dismisses itself when its image is tapped.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogVcpRebateGuideBinding;

public class VcpRebateGuideDialog extends BaseDialog {

    private DialogVcpRebateGuideBinding binding;

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_vcp_rebate_guide;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogVcpRebateGuideBinding.bind(view);

        StatisticUtils.event("VCP_SAVE_DES_CLICK")
                .send();

        // The image serves as the close control.
        binding.imageView.setOnClickListener(this::onCloseClick);
    }
}
