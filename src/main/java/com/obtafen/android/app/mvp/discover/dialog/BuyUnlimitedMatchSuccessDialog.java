/*
 * Confirms that unlimited matching was bought. While the dialog is on screen the optional
 * presenter is paused, and it is resumed in onDestroyView before the base teardown. A view event
 * is sent when the content is shown. The OK button, guarded against double taps, dismisses, sends
 * a click event and then tells the listener.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogBuyUnlimitedMatchSuccessBinding;

public class BuyUnlimitedMatchSuccessDialog extends BaseDialog {

    private DialogBuyUnlimitedMatchSuccessBinding binding;
    private Listener listener;
    /**
     * May be left unset, so every use checks for null first.
     */
    @Nullable
    private DiscoverContract.Presenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_buy_unlimited_match_success;
    }

    @Override
    public void onDestroyView() {
        // 关闭弹窗，让用户可以刷新
        if (presenter != null) {
            presenter.resume();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogBuyUnlimitedMatchSuccessBinding.bind(view);
        // 弹窗显示期间暂停刷新
        if (presenter != null) {
            presenter.pause();
        }

        // The title is the success description formatted with the name of the unlimited-match tab.
        binding.titleText.setText(ResourceUtil.getFormatString(R.string.buy_unlimited_match_success_description, ResourceUtil.getString(R.string.unlimited_match_match_tab)));

        StatisticUtils.createEvent("UNLIMITED_BOUGHT_EXP").send();

        binding.confirmButton.setOnClickListener(this::onOkClick);
    }

    private void onOkClick(View view) {
        onConfirm();
    }

    public void onConfirm() {
        // A second tap within the guard window does nothing, so the click event and onConfirmed
        // fire only once.
        if (DoubleClickUtil.isDoubleClick()) return;
        // Dismisses first, so the listener's onConfirmed runs after the dismissal has been
        // requested.
        dismiss();
        StatisticUtils.createEvent("UNLIMITED_BOUGHT_CLICK").send();

        if (listener != null) {
            listener.onConfirmed();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    public void setPresenter(@Nullable DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public interface Listener {
        void onConfirmed();
    }
}
