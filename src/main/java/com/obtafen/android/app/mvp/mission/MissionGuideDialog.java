/*
 * Shows the mission guide from dialog_mission_guide. A tap on the image or outside the dialog
 * dismisses it. The binding is made in onViewCreated from the view that BaseDialog inflates.
 */
package com.obtafen.android.app.mvp.mission;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogMissionGuideBinding;

public class MissionGuideDialog extends BaseDialog {


    private DialogMissionGuideBinding binding;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_mission_guide;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogMissionGuideBinding.bind(view);
        setCancelableOnTouchOutside(true);

        binding.image.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }
}
