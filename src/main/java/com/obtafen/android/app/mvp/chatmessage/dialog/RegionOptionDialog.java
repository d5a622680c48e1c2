/*
 * Offers three region choices, reports the chosen one to a Listener as an int and then closes. The
 * mapping is firstButton 0, secondButton 2, thirdButton 1. With no listener set, the choice
 * buttons do nothing and the dialog stays open. The divider and the slide group's callback close
 * it in either case.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.seekbar.Utils;
import com.obtafen.android.databinding.DialogRegionOptionBinding;

public class RegionOptionDialog extends BaseDialog {

    private Listener listener;

    private DialogRegionOptionBinding binding;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_region_option;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableDayNightTheme();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = DialogRegionOptionBinding.bind(view);

        // The same 20 dp pad is used on three sides, and the bottom also adds the status bar
        // height: with a 40 px pad and a 60 px status bar, the bottom is 100 px.
        int horPadding = Utils.dpToPx(getActivity(), 20.0F);
        binding.container.setPadding(
            horPadding,
            horPadding,
            horPadding,
            getStatusBarHeight() + horPadding
        );

        binding.slideGroup.setTargetView(binding.container);
        binding.slideGroup.setmListener(this::dismissDialog);

        binding.divider.setOnClickListener(this::onCloseClick);
        binding.thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Dismissal sits inside the null check, so the dialog only closes after a
                    // listener has been told.
                    listener.onRegionSelected(1);
                    dismissDialog();
                }
            }
        });
        binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRegionSelected(0);
                    dismissDialog();
                }
            }
        });
        binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRegionSelected(2);
                    dismissDialog();
                }
            }
        });
    }

    private void onCloseClick(View view) {
        dismissDialog();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onRegionSelected(int type);
    }
}
