/*
 * Shows the private call fee for a peer and whether the user's coins cover it, switching the
 * confirm button between an OK label and a get-coins label. bindProvider must run before the view
 * is created, because onViewCreated and updateBalance read the fee from the provider; it also sets
 * the initial canAfford flag. Affordability is always measured against CallCouponHelper's
 * discounted fee, while the discounted and struck-through original prices are shown only when a
 * ticket is held. After an unaffordable confirm the dialog stays open, so updateBalance or
 * setCanAfford can change the button text in place.
 */
package com.obtafen.android.app.mvp.chat.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;
import com.obtafen.android.databinding.DialogCallFeeNoticeBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NoMoneyForCallDialog<T extends NoMoneyForCallDialog.FeeProvider>
        extends BaseDialog {

    private static final Logger logger=
            LoggerFactory.getLogger(NewStyleBaseConfirmDialog.class);

    private DialogCallFeeNoticeBinding binding;

    private T feeProvider;

    private boolean canAfford;

    private boolean showCoupon;

    private NoMoneyForCallDialog.Listener listener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogCallFeeNoticeBinding.bind(view);

        binding.descText.setText(R.string.private_call_need_money_desc);
        // showCoupon comes from the haveCoupon flag passed to bindProvider and only toggles the
        // coupon tag.
        binding.couponTag.setVisibility(showCoupon ? View.VISIBLE : View.GONE);
        binding.feeText.setText(ResourceUtil.getFormattedString(
                R.string.private_call_need_coins,
                feeProvider.getPrivateCallFee(), feeProvider.getFirstName()
        ));

        // With a ticket, both prices are shown. For example, if applyDiscount returns 80 for a fee
        // of 100, the discount text shows 80 and the original text shows 100 struck through.
        if (CallCouponHelper.getInstance().hasTicket()) {
            int price = feeProvider.getPrivateCallFee();
            int couponPrice = CallCouponHelper.getInstance().applyDiscount(price);

            binding.discountPriceText.setText(ResourceUtil.getFormattedString(R.string.coins_price, String.valueOf(couponPrice)));
            binding.originalPriceText.setText(ResourceUtil.getFormattedString(R.string.coins_price, String.valueOf(price)));
            binding.discountPriceText.setVisibility(View.VISIBLE);
            // The strike flag is OR-ed into the existing paint flags, so other flags on that text
            // stay set.
            binding.originalPriceText.setPaintFlags(binding.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.originalPriceText.setVisibility(View.VISIBLE);
        } else {
            binding.discountPriceText.setVisibility(View.GONE);
            binding.originalPriceText.setVisibility(View.GONE);
        }

        SpannableUtil.setImageSpan(binding.feeText,
                R.drawable.icon_coins_16, DensityUtil.dp2px(24), DensityUtil.dp2px(24));

        binding.cancelButton.setText(R.string.common_cancel);

        // Applies the canAfford value computed in bindProvider, which could not reach the button
        // earlier because the binding did not exist yet.
        updateButtonText();

        setCancelableOnTouchOutside(true);

        binding.confirmButton.setOnClickListener(this::onConfirmClicked);
        binding.cancelButton.setOnClickListener(this::onCancelClicked);
    }

    private void onConfirmClicked(View view) {
        onConfirm();
    }

    private void onCancelClicked(View view) {
        onCancel();
    }

    @Override
    protected void onTouchOutside() {}

    @Override protected int getLayoutResId() {return R.layout.dialog_call_fee_notice;}
    
    /**
     * Stores the provider and compares the coin balance with the discounted fee. With a fee of 100
     * discounted to 80, a balance of 80 can afford the call and 79 cannot.
     */
    public void bindProvider(@NonNull T provider,
                             int myCoinCount, boolean haveCoupon) {
        this.feeProvider = provider;
        
        int fee = feeProvider.getPrivateCallFee();
        int couponPrice = CallCouponHelper.getInstance().applyDiscount(fee);
        this.canAfford = myCoinCount >= couponPrice;

        showCoupon = haveCoupon;
    }

    @Override
    protected boolean isStateSavedSafe() {
        return super.isStateSavedSafe();
    }

    /**
     * Ignores fast repeat taps. Otherwise it dismisses, notifies the listener and logs a cancel
     * PC_POPUP event to both analytics services.
     */
    public void onCancel() {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }

        AnalyticsUtil.getInstance().logEvent("PC_POPUP", "action", "cancel");
        DwhAnalyticUtil.getInstance().logEvent("PC_POPUP", "action", "cancel");
    }

    /**
     * Dismisses only when the call is affordable, yet always passes the provider and canAfford to
     * the listener. The listener therefore handles an unaffordable confirm while the dialog stays
     * shown.
     */
    public void onConfirm() {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        if (canAfford) {
            dismiss();
        }
        if (listener != null) {
            listener.onConfirm(feeProvider, canAfford);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Forces the affordable state without comparing any balance, then refreshes the button.
     */
    public void setCanAfford() {
        canAfford = true;
        updateButtonText();
    }

    public void updateBalance(int newBalance){
        int fee = feeProvider.getPrivateCallFee();
        int couponPrice = CallCouponHelper.getInstance().applyDiscount(fee);
        canAfford = newBalance >= couponPrice;
        updateButtonText();
    }

    /**
     * Does nothing before the view exists; onViewCreated calls it again once the binding is set.
     */
    private void updateButtonText() {
        if (binding == null) {
            return;
        }
        if (canAfford) {
            binding.confirmButton.setText(R.string.common_ok);
        } else {
            binding.confirmButton.setText(R.string.shop_empty_get_coins);
        }
    }

    public interface FeeProvider {
        String getFirstName();

        int getPrivateCallFee();
    }

    public interface Listener <T extends FeeProvider> {
        void onCancel();

        void onConfirm(T feeProvider, boolean canAfford);
    }
}
