/*
 * Shows a guide dialog comparing a daily-coins product with a gem store product. The caller passes
 * both through setProducts, and a listener through setListener, before the view is created.
 * onViewCreated then fills the texts, sends an analytics event, records the show time in shared
 * preferences, and builds clickable terms and privacy links that open a WebViewActivity. The
 * confirm button reports the daily-coins product, and the row reports the store product, both
 * debounced through DoubleClickUtil. If either product is missing, the layout stays unfilled and
 * has no click handlers.
 */
package com.obtafen.android.app.mvp.store.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.product.DailyCoinsProduct;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.mvp.webview.WebViewActivity;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.databinding.DialogDailyCoinsGuideBinding;

/**
 * 每日金币指南弹窗
 * 显示每日金币产品说明和优惠信息
 */
public class DailyCoinsGuideDialog extends BaseDialog {
    @Nullable
    private Listener listener;

    private DailyCoinsProduct dailyCoinsProduct;
    private StoreGemProduct storeProduct;
    private DialogDailyCoinsGuideBinding binding;

    /**
     * Builds the intent on the application context, passes url and title as extras, and starts it
     * through the dialog's own startActivity.
     */
    private void openWebPage(String url, String title) {
        Intent intent = new Intent(CCApplication.getInstance(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOAD_URL", url);
        bundle.putString("TITLE_TEXT", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private class TermsServiceClickSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            StatisticUtils.event("PRIVACY_AGREEMENT_PAGE_SHOW").addParam("action", "terms_of_service").send();
            // Sets the tapped TextView's background to transparent on each click.
            widget.setBackgroundColor(Color.TRANSPARENT);
            openWebPage("https://www.store-app.example/terms.html", ResourceUtil.getString(R.string.terms_service));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(R.color.twitter_color));
        }
    }

    private class PrivacyPolicyClickSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            StatisticUtils.event("PRIVACY_AGREEMENT_PAGE_SHOW").addParam("action", "privacy_policy").send();
            widget.setBackgroundColor(Color.TRANSPARENT);
            openWebPage("https://www.store-app.example/privacy.html", ResourceUtil.getString(R.string.privacy_policy));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(R.color.twitter_color));
            ds.setUnderlineText(true);
        }
    }

    private void onDailyCoinsClick(View v) {
        confirmDailyCoins();
    }

    private void onStoreProductClick(View v) {
        confirmStoreProduct();
    }

    /**
     * Marks the first occurrence of each label inside the formatted sentence. If a translation
     * does not contain a label, indexOf gives -1 and that link is skipped. LinkMovementMethod is
     * what lets the spans receive taps, and the transparent highlight avoids a colored block on
     * press.
     */
    private void setupPolicyLinks() {
        String terms = ResourceUtil.getString(R.string.terms_service);
        String privacy = ResourceUtil.getString(R.string.privacy_policy);
        String policyText = ResourceUtil.formatString(R.string.first_day_coin_desc2, privacy, terms);
        int idx1 = policyText.indexOf(terms);
        int idx2 = policyText.indexOf(privacy);
        SpannableStringBuilder spannable = new SpannableStringBuilder(policyText);
        if (idx1 != -1) {
            spannable.setSpan(new TermsServiceClickSpan(), idx1, idx1 + terms.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (idx2 != -1) {
            spannable.setSpan(new PrivacyPolicyClickSpan(), idx2, idx2 + privacy.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.coinText9.setHighlightColor(Color.TRANSPARENT);
        binding.coinText9.setText(spannable);
        binding.coinText9.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_daily_coins_guide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableDayNightTheme();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogDailyCoinsGuideBinding.bind(view);
        setCancelableOnTouchOutside(true);
        // 20 dp side padding, plus a bottom padding equal to the back-gesture inset, keeps the
        // content clear of the system gesture area.
        int padding = DensityUtil.dp2px(20F);
        binding.contentLayout.setPadding(padding, 0, padding, getBackGestureInset());
        // Both products are required, since the texts below read from both.
        if (dailyCoinsProduct == null || storeProduct == null) {
            return;
        }

        binding.coinText7.setText(SpannableUtil.highlight(ResourceUtil.formatString(R.string.daily_coins_guide_coins, dailyCoinsProduct.getCornerTag()),
                dailyCoinsProduct.getCornerTag(),
                ResourceUtil.getColor(R.color.one_life_product_tag_color)));

        // For example, total 700 and first 100 gives the text "100+600".
        int bonusCoins = dailyCoinsProduct.getTotalCoins() - dailyCoinsProduct.getFirstCoins();
        binding.coinText8.setText(dailyCoinsProduct.getFirstCoins() + "+" + bonusCoins);
        // Monthly products pass 29 and all others pass 6 into the claim description, alongside the
        // daily coins, so daily 20 monthly formats with (20, 29).
        int extendDay = dailyCoinsProduct.isMonthlyCoins() ? 29 : 6;
        binding.coinText4.setText(ResourceUtil.formatString(R.string.daily_coins_guide_claim_desc, dailyCoinsProduct.getDailyCoins(), extendDay));
        SpannableUtil.applyStyle(binding.coinText4);

        binding.coinText6.setText(dailyCoinsProduct.getStorePrice());
        binding.coinText3.setText(dailyCoinsProduct.getTotalCoins() + ")");
        binding.coinText5.setText(dailyCoinsProduct.getCornerTag());

        binding.coinText2.setText(storeProduct.getStorePrice());
        // Both branches give the same sum, since adding an extra of 0 changes nothing. For
        // example, origin 500 and extra 50 shows "550)".
        int totalGem = 0;
        if (storeProduct.getExtraGem() == 0) {
            totalGem = storeProduct.getOriginGem();
        } else {
            totalGem = storeProduct.getOriginGem() + storeProduct.getExtraGem();
        }

        binding.coinText1.setText(totalGem + ")");

        String itemType = dailyCoinsProduct.isMonthlyCoins() ? "month" : "week";
        StatisticUtils.event("POPUP_COINS_PACKAGE").addParam("source", "store").addParam("item_type", itemType).send();
        // Written only when the dialog is filled with both products.
        SharedPrefUtils.getInstance().put("LAST_SHOW_DAILY_COINS_GUIDE_TIME", TimeUtil.getCurrentTime());
        setupPolicyLinks();
        binding.confirmButton.setOnClickListener(this::onDailyCoinsClick);
        binding.rowLayout.setOnClickListener(this::onStoreProductClick);
    }

    public void setProducts(DailyCoinsProduct dailyCoinsProduct, StoreGemProduct storeProduct) {
        this.dailyCoinsProduct = dailyCoinsProduct;
        this.storeProduct = storeProduct;
    }

    /**
     * Debounced, and reports only; the dialog is not dismissed here.
     */
    public void confirmDailyCoins() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (listener != null && dailyCoinsProduct != null) {
            listener.onDailyCoinsConfirm(dailyCoinsProduct);
        }
    }

    public void confirmStoreProduct() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (listener != null && storeProduct != null) {
            listener.onStoreProductConfirm(storeProduct);
        }
    }

    public void setListener(@NonNull Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onDailyCoinsConfirm(DailyCoinsProduct product);

        void onStoreProductConfirm(StoreGemProduct product);
    }
}
