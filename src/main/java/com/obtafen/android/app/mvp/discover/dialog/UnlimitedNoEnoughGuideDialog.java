/*
 * Offers a choice when the balance runs short: buy an unlimited-match card, or pay a match filter
 * fee from the balance. The presenter stays paused while the dialog is shown. On view creation it
 * fetches one card product asynchronously, logs the popup with reasonStr, and wires the three
 * buttons. bindProduct shows the card price and works out the fee from the user's VCP flag and the
 * app config. That fee is what the balance button later sends through Listener.onBalanceRequest.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.UnlimitedMatchProduct;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogUnlimitedEnoughGuideBinding;

public class UnlimitedNoEnoughGuideDialog extends BaseDialog {

    /**
     * Sent as "reason_str" with every statistics event this dialog logs.
     */
    private String              reasonStr;
    private OldUser     user;
    /**
     * Stays 0 until bindProduct runs with both user and config present, so a balance tap before
     * that sends 0.
     */
    private int                 matchFilterFee = 0;
    private Listener            listener;
    private AppConfigInformation config;
    private DiscoverContract.Presenter         presenter;
    private UnlimitedMatchProduct product;
    private DialogUnlimitedEnoughGuideBinding  binding;

    private void onBuyButtonClick(View view) {
        onBuyCard();
    }

    private void onBalanceButtonClick(View view) {
        onBalanceClick();
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    /**
     * Stores the product even when it is null, so onBuyCard refuses to proceed after a failed
     * fetch. The fee is the VIP value when getIsVcp() is true and the regular value otherwise.
     * After formatting, image spans in the text are resized to 20dp by 20dp.
     */
    private void bindProduct(UnlimitedMatchProduct product) {
        this.product = product;
        if (product == null || binding == null) {
            return;
        }

        if (user != null && config != null) {
            int fee = user.getIsVcp() ? config.getMatchFilterFee_VIP() : config.getMatchFilterFee();
            matchFilterFee = fee;
            binding.tvBalanceDes.setText(ResourceUtil.getFormatString(2131952526, fee));
            SpannableUtil.resizeImageSpans(binding.tvBalanceDes, DensityUtil.dpToPx(20), DensityUtil.dpToPx(20));
        }

        binding.tvBuyCard.setText(product.getStorePrice());
    }

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_unlimited_enough_guide;
    }

    /**
     * Dismisses first and then tells the listener; the close icon and back both end here.
     */
    @Override
    protected void onBackPressed() {
        dismiss();
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the pause from onViewCreated.
        if (presenter != null) {
            presenter.resume();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = DialogUnlimitedEnoughGuideBinding.bind(view);

        setBackBlocked(true);

        if (presenter != null) {
            presenter.pause();
        }

        AllProductsHelper.getInstance().fetchUnlimitedMatchProduct(new BaseGetObjectCallback<UnlimitedMatchProduct>() {
            @Override
            public void onFetched(UnlimitedMatchProduct result) {
                bindProduct(result);
            }

            @Override
            public void onError(String des) {
                bindProduct(null);
            }
        });

        StatisticUtils.event("RVC_BALANCE_POPUP")
                .param("reason_str", reasonStr)
                .send();

        binding.tvBuyCard.setOnClickListener(this::onBuyButtonClick);
        binding.tvUseBalance.setOnClickListener(this::onBalanceButtonClick);
        binding.ivClose.setOnClickListener(this::onCloseClick);
    }

    /**
     * Does not wait for the product; it sends whatever fee is current. The click event is logged
     * only when a listener exists.
     */
    public void onBalanceClick() {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }

        if (listener != null) {
            listener.onBalanceRequest(matchFilterFee);

            StatisticUtils.event("RVC_BALANCE_CLICK")
                    .param("reason_str", reasonStr)
                    .send();
        }
    }

    /**
     * Needs a fetched product. The purchase is tagged with the insufficient enter source, and the
     * click is logged only after the listener has been called.
     */
    public void onBuyCard() {
        if (DoubleClickUtil.isFastClick() || listener == null || product == null) {
            return;
        }

        PayInfo payInfo = new PayInfo(product, EventParamUtil.mapEnterSource(AppConstant.EnterSource.insufficient));

        listener.onCardBuy(payInfo);

        StatisticUtils.event("RVC_BALANCE_POPUP_CLICK")
                .param("reason_str", reasonStr)
                .param("click", "buy_card")
                .send();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCardBuy(PayInfo payInfo);

        void onBalanceRequest(int matchFilterFee);

        void onDismissed();
    }
}
