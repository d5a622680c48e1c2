/*
 * Shows a gender-filter limit dialog in one of two modes chosen by upgradeLevel. At zero or below
 * it shows an upgrade offer: VIP icon, upgrade button, tip and clear link. Above zero it shows the
 * filter icon, an elite description and an OK button. The back key and outside touches are
 * blocked. The presenter is paused at the end of onViewCreated and resumed in onDestroyView, so
 * setPresenter is required before showing.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogGenderLimitBinding;

public class DiscoverGenderLimitDialog extends BaseDialog {

    private DialogGenderLimitBinding binding;
    private DiscoverContract.Presenter presenter;
    /**
     * Every check is a greater-than-zero test except the show event, which requires exactly 0. A
     * value of -1 therefore gets the upgrade layout but sends no VIP_UPGRADE_POPUP_SHOW.
     */
    private int upgradeLevel;
    private Listener listener;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_gender_limit;
    }

    /**
     * When a listener is set, it decides; otherwise the base class answers.
     */
    @Override
    protected boolean isStateSavedSafe() {
        return listener != null ? listener.isDismissible() : super.isStateSavedSafe();
    }

    @Override
    public void onDestroyView() {
        // 关闭弹窗时，重启刷新卡片
        presenter.resume();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackBlocked(true);
        setCancelableOnTouchOutside(false);
        binding = DialogGenderLimitBinding.bind(view);
        if (upgradeLevel == 0) {
            StatisticUtils.createEvent("VIP_UPGRADE_POPUP_SHOW").send();
        }

        // INVISIBLE rather than GONE keeps the clear link's space in filter mode.
        binding.clearText.setVisibility(upgradeLevel > 0 ? View.INVISIBLE : View.VISIBLE);
        binding.iconImage.setImageResource(upgradeLevel > 0 ? R.drawable.img_gender_filter : R
            .drawable.img_vcp_upgrade);
        // Filter mode describes the elite level, and upgrade mode describes the VIP level with its
        // own description string.
        binding.descriptionText.setText(upgradeLevel > 0 ? ResourceUtil.getFormatString(R
                .string.upgrade_limit_description_filter, ResourceUtil.getFormatString(R
                .string.vcp_min0ELITE, ResourceUtil.getString(R.string.brand_name)))
            : ResourceUtil.getFormatString(R.string.upgrade_limit_description_filter_vcp, ResourceUtil
                .getFormatString(R
                    .string.vcp_min0VIP, ResourceUtil.getString(R.string.brand_name))));

        binding.clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the filter and asks the presenter to reload before dismissing, and
                // onDestroyView then resumes refreshing.
                presenter.onClear();
                presenter.onViewReady();
                dismiss();
            }
        });

        // The upgrade and OK buttons are mutually exclusive, with exactly one visible in each
        // mode.
        binding.upgradeButton.setVisibility(upgradeLevel > 0 ? View.GONE : View.VISIBLE);
        binding.okButton.setVisibility(upgradeLevel > 0 ? View.VISIBLE : View.GONE);

        binding.upgradeTipText.setVisibility(upgradeLevel > 0 ? View.GONE : View.VISIBLE);
        binding.upgradeTipText.setText(ResourceUtil.getFormatString(R.string.upgrade_limit_button_filter, ResourceUtil.getFormatString(R.string.vcp_min0VIP,
            ResourceUtil.getString(R.string.brand_name))));

        binding.upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtil.isDoubleClick()) return;

                // 打开VCP商店
                ActivityUtil.openVcpStoreSimple(getActivity(), "upgrade", false, 1);
                StatisticUtils.createEvent("VIP_UPGRADE_POPUP_CLICK").send();
            }
        });

        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 添加弹窗的时候，停掉刷新
        presenter.pause();
    }

    /**
     * Read only in onViewCreated, so it must be set before the dialog is shown; later changes do
     * not update the view.
     */
    public void setUpgradeLevel(int upgradeLevel) {
        this.upgradeLevel = upgradeLevel;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        boolean isDismissible();
    }

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
