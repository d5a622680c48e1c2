/*
 * Shows a guide dialog that pauses the discover presenter while it is on screen, and reports on
 * close whether the user confirmed. onViewCreated binds the layout, pauses the presenter, logs a
 * popup event and wires both buttons. onDestroyView resumes the presenter only when the user did
 * not confirm, then tells the listener. setPresenter must be called before the view is created,
 * because both lifecycle methods call the presenter without a null check.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.business.MatchSuccessUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogGenderOptionGuideBinding;

public class GenderOptionGuideDialog extends BaseDialog {

    private Listener listener;
    private DialogGenderOptionGuideBinding binding;
    /**
     * Only confirm sets this; any other way out, such as cancel or a touch outside, leaves it
     * false and so resumes the presenter.
     */
    private boolean confirmed = false;
    private DiscoverContract.Presenter presenter;

    private void onConfirmClick(View view) {
        confirm();
    }

    private void onCancelClick(View view) {
        cancel();
    }

    @Override
    protected int getLayoutResId() {
        return 2131558545;
    }

    public void cancel() {
        // Both buttons ignore a tap that DoubleClickUtil counts as a double click.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        dismiss();
    }

    public void confirm() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        confirmed = true;
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        if (!confirmed) {
            presenter.resume();
        }
        if (listener != null) {
            listener.onDismissed(confirmed);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogGenderOptionGuideBinding.bind(view);
        presenter.pause();
        setCancelableOnTouchOutside(true);
        // Each showing logs the remote-config setting and the total count of successful matches.
        StatisticUtils.event("MATCH_CONV_POPUP").param("setting", String.valueOf(FirebaseRemoteConfigHelper.getInstance().getMatchConvSetting())).param("history_success", String.valueOf(MatchSuccessUtil.getTotalMatchSuccessCount())).send();
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
    }

    public interface Listener {
        void onDismissed(boolean confirmed);
    }
}
