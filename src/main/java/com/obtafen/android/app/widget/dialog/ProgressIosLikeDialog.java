/*
 * Shows a progress bar in a dialog that does not dim what lies behind it. Once the view exists,
 * the bar is pushed down to about a third of the screen height.
 */
package com.obtafen.android.app.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.databinding.DialogProgressIosLikeBinding;

public class ProgressIosLikeDialog extends BaseDialog
{
    private DialogProgressIosLikeBinding binding;

    @Override
    protected int getLayoutResId()
    {
        return 2131558717;
    }

    @Override
    protected int getThemeResId()
    {
        return 2132017511;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // A dim amount of zero leaves the content behind the dialog fully visible.
        dialog.getWindow().setDimAmount(0f);

        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        binding = DialogProgressIosLikeBinding.bind(view);
        // The margin is 33% of the screen height plus half of a dimension. For example, a 2000 px
        // screen with a 100 px dimension gives 660 + 50 = 710. The halving is integer division, so
        // 101 px also adds 50.
        int topMargin = (int)(WindowUtil.getScreenHeight() * 0.33 + DensityUtil.getDimensionPixelSize(2131166215) / 2);
        MarginUtil.setMargins(binding.progressBar, 0, topMargin, 0, 0);
        binding.progressBar.setVisibility(View.VISIBLE);
    }
}
