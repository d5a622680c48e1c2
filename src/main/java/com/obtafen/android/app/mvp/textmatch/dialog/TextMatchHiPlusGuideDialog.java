/*
 * A guide dialog for hiPlus in one of two modes, match or refresh, set by setSource before
 * showing. On view creation it fetches subscription info to fill the coin text, stores the show
 * time in shared preferences and logs an event. Select sends Listener.onAction a mode string,
 * confirm sends onEnterSource with a mode enum and the coins, and close just dismisses. Each logs
 * HI_MATCH_POPUP or HI_REFRESH_POPUP with click "1", "2" or "3".
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.os.Bundle;
import android.view.View;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.mvp.hiplus.HiPlusHelper;
import com.obtafen.android.app.mvp.hiplus.HiPlusSubsInfo;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogTextMatchHiPlusGuideBinding;

public class TextMatchHiPlusGuideDialog extends BaseDialog {
    /**
     * Defaults to false, which selects refresh mode unless setSource says otherwise.
     */
    private boolean matchMode;
    private int coins;
    private Listener listener;

    private DialogTextMatchHiPlusGuideBinding binding;

    public interface Listener {
        void onEnterSource(AppConstant.EnterSource enterSource, int coins);
        void onAction(String action);
    }

    @Override
    protected int getLayoutResId() {
        return 2131558571;
    }

    public void setSource(boolean matchMode, int coins) {
        this.matchMode = matchMode;
        this.coins = coins;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void onSelectClick(View view) {
        onSelectAction();
    }

    private void onConfirmClick(View view) {
        onConfirmSource();
    }

    public void onConfirmSource() {
        // Without a listener nothing is logged and the dialog stays open; the same holds in
        // onSelectAction.
        if (DoubleClickUtil.isFastClick()) return;

        if (listener != null) {
            listener.onEnterSource(
                    matchMode ? AppConstant.EnterSource.match_hiplus : AppConstant.EnterSource.refresh_hiplus,
                    coins
            );

            if (matchMode) {
                StatisticUtils.createEvent("HI_MATCH_POPUP").addParam("click", "2").send();
            } else {
                StatisticUtils.createEvent("HI_REFRESH_POPUP").addParam("click", "2").send();
            }

            dismiss();
        }
    }

    public void onSelectAction() {
        if (DoubleClickUtil.isFastClick()) return;
        if (listener != null) {
            listener.onAction(matchMode ? "match_hiplus" : "refresh_hiplus");
            if (matchMode) {
                StatisticUtils.createEvent("HI_MATCH_POPUP").addParam("click", "1").send();
            } else {
                StatisticUtils.createEvent("HI_REFRESH_POPUP").addParam("click", "1").send();
            }
            dismiss();
        }
    }

    public void onCloseClick(View view) {
        // Only a visible dialog is dismissed and logged, with click "3".
        if (isVisible()) {
            dismiss();
            if (matchMode) {
                StatisticUtils.createEvent("HI_MATCH_POPUP").addParam("click", "3").send();
            } else {
                StatisticUtils.createEvent("HI_REFRESH_POPUP").addParam("click", "3").send();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogTextMatchHiPlusGuideBinding.bind(view);

        setCancelableOnTouchOutside(true);

        //填充 coins 数据
        HiPlusHelper.getInstance().fetchHiPlusSubsInfo(new BaseGetObjectCallback<HiPlusSubsInfo>() {
            @Override
            public void onFetched(HiPlusSubsInfo hiPlusSubsInfo) {
                // The fetch may finish after dismissal, and isVisible keeps binding untouched
                // then. If any link in the config chain is null, the text keeps its layout
                // default. The amount shown comes from the guide config, not from the coins field.
                if (isVisible()) {
                    if (hiPlusSubsInfo != null && hiPlusSubsInfo.getConfigs() != null && hiPlusSubsInfo.getConfigs().getGuideConfig() != null) {
                        if (matchMode) {
                            binding.textView.setText(ResourceUtil.getFormattedString(
                                    2131953075,
                                    hiPlusSubsInfo.getConfigs().getGuideConfig().getTextMatchTimesCoins()
                            ));
                        } else {
                            binding.textView.setText(ResourceUtil.getFormattedString(
                                    2131951970,
                                    hiPlusSubsInfo.getConfigs().getGuideConfig().getRefreshTimeCoins()
                            ));
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        });

        //update show guide time
        SharedPrefUtils.getInstance().putLong("LAST_SHOW_TEXT_HI_PLUS_GUIDE_TIME", TimeUtil.getCurrentTime());
        //统计数据
        StatisticUtils.createEvent("TEXT_MATCH_REMAIN_TIME_OUT").send();

        binding.firstBtnTextView.setOnClickListener(this::onSelectClick);
        binding.secondBtnTextView.setOnClickListener(this::onConfirmClick);
        binding.imageView.setOnClickListener(this::onCloseClick);
    }

}
