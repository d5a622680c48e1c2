/*
 * Shows an info dialog about a daily-coins product. setProduct must be called before the view is
 * created. onViewCreated then fills two description lines with their numbers highlighted, sends an
 * analytics event, and wires the action button to a debounced close. The Listener interface
 * declares no methods, so setting one changes no behavior in this code.
 */
package com.obtafen.android.app.mvp.store.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.data.product.DailyCoinsProduct;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogDailyCoinsInfoBinding;

public class DailyCoinsInfoDialog extends BaseDialog {
    @Nullable
    private Listener listener;

    private DailyCoinsProduct product;
    private DialogDailyCoinsInfoBinding binding;

    private void onCloseClick(View v) {
        close();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_daily_coins_info;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogDailyCoinsInfoBinding.bind(view);
        setCancelableOnTouchOutside(true);
        // With no product, both texts stay as in the layout and the action button gets no handler.
        if (product == null) {
            return;
        }
        String itemType = product.isMonthlyCoins() ? "month" : "week";
        // Highlights the first-coins number wherever it appears as text in the formatted line.
        binding.firstText.setText(SpannableUtil.highlight(ResourceUtil.formatString(R.string.daily_coins_info_desc1, product.getFirstCoins()),
                String.valueOf(product.getFirstCoins()), ResourceUtil.getColor(R.color.purple_e8e6f8)));
        SpannableUtil.applyStyle(binding.firstText);
        // Formats the continuity day and the daily coins into one line, then colors both numbers.
        binding.secondText.setText(SpannableUtil.highlightBoth(ResourceUtil.formatString(R.string.daily_coins_info_desc2, product.getContinuityDay(), product.getDailyCoins()),
                String.valueOf(product.getDailyCoins()),
                String.valueOf(product.getContinuityDay()),
                ResourceUtil.getColor(R.color.purple_e8e6f8),
                ResourceUtil.getColor(R.color.purple_e8e6f8)));
        SpannableUtil.applyStyle(binding.secondText);
        StatisticUtils.event("COINS_PACKAGE_DETAIL").addParam("item_type", itemType).send();
        binding.actionButton.setOnClickListener(this::onCloseClick);
    }

    public void setProduct(DailyCoinsProduct product) {
        this.product = product;
    }

    /**
     * Repeated taps inside the DoubleClickUtil window are ignored instead of dismissing again.
     */
    public void close() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        dismiss();
    }

    public void setListener(@NonNull Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

    }
}
