/*
 * Shows a notice with an appeal action and a cancel action. Both taps log APPEAL_POPUP_CLICK with
 * their action, set a per-user "HAS_SHOW_TEXT_BAN" flag in shared preferences, call the matching
 * Listener method and dismiss. Without a listener, taps do nothing.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.os.Bundle;
import android.view.View;

import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.ActDeviceBanNoticeLayoutBinding;

public class TextMatchBanDialog extends BaseDialog {
    private ActDeviceBanNoticeLayoutBinding binding;
    private Listener listener;

    public interface Listener {
        void onAppeal();

        void close();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return 2131558432;
    }

    public void onAppealClick(View v) {
        // With no listener, the tap returns before logging or dismissing, so the dialog stays
        // open.
        if (DoubleClickUtil.isFastClick() || listener == null) return;
        StatisticUtils.createEvent("APPEAL_POPUP_CLICK")
                .addParam("action", "appeal")
                .addParam("type", "text_match_appeal")
                .send();
        // The key is suffixed with the current user id, so each account keeps its own flag. It is
        // stored before the callback runs.
        SharedPrefUtils.getInstance().putBoolean("HAS_SHOW_TEXT_BAN" + CurrentUserHelper.getInstance().getCurrentUserId(), true);
        listener.onAppeal();
        dismiss();
    }

    public void onCancelClick(View v) {
        if (DoubleClickUtil.isFastClick() || listener == null) return;
        StatisticUtils.createEvent("APPEAL_POPUP_CLICK")
                .addParam("action", "cancel")
                .addParam("type", "text_match_appeal")
                .send();
        SharedPrefUtils.getInstance().putBoolean("HAS_SHOW_TEXT_BAN" + CurrentUserHelper.getInstance().getCurrentUserId(), true);
        listener.close();
        dismiss();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = ActDeviceBanNoticeLayoutBinding.bind(view);

        binding.messageText.setText(ResourceUtil.getString(2131953066));
        binding.buttonText.setText(ResourceUtil.getString(2131952758));
        binding.titleText.setText(ResourceUtil.getString(2131952884));
        // buttonText triggers the appeal, and titleText serves as the cancel tap target.
        binding.buttonText.setOnClickListener(this::onAppealClick);
        binding.titleText.setOnClickListener(this::onCancelClick);
    }
}
