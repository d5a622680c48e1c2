/*
 * Shows a first-subscription discount offer. When its view is created, it records the show time,
 * the show count and a shown flag under preference keys that carry the current user id. It then
 * does three things. It picks the header text from per-user activity counters, logs that choice as
 * a reason code and resets the counters. It asynchronously fills in the store price and the
 * discounted price. It also builds a tappable agreement line. The product fetched for the price
 * display is stored in `product`, which purchase() needs before it will start billing.
 * `canPurchase` stays cleared while a purchase flow is pending.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.ktx.TextViewKtxKt;
import com.obtafen.android.app.modules.billing.PurchaseHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.hiplus.HiPlusHelper;
import com.obtafen.android.app.mvp.hiplus.HiPlusSubsInfo;
import com.obtafen.android.app.mvp.webview.WebViewActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogHiPlusFirstDiscountBinding;

public class HiPlusFirstDiscountDialog extends BaseDialog {

    /**
     * Bound in onViewCreated; every view update in this class goes through it, so the fetch
     * callbacks and helpers all assume onViewCreated has already run.
     */
    private DialogHiPlusFirstDiscountBinding binding;

    /**
     * Stays null until loadProductPrice receives a non-empty product list; until then purchase()
     * returns without doing anything, so an early tap on the buy button is ignored.
     */
    private PrimeProduct product;

    /**
     * Read once in onViewCreated and appended to every preference key here, so counters and flags
     * are kept separately for each account.
     */
    private long userId;

    /**
     * Cleared when a billing flow starts and set back in the error callback, or after a successful
     * purchase while the dialog is visible; while it is false, further purchase() calls return
     * immediately.
     */
    private boolean canPurchase = true;


    /**
     * 跳转到应用内WebView
     *
     * @param url   url
     * @param title 标题
     */
    private void openWebPage(String url, String title) {
        // The intent is built on the application context and carries the url and title under the
        // LOAD_URL and TITLE_TEXT extras; it is started through the dialog's own startActivity.
        Intent intent = new Intent(CCApplication.getInstance(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOAD_URL", url);
        bundle.putString("TITLE_TEXT", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Only the first entry of the multi-product list is used, both for display and as the product
     * that purchase() bills; fetch errors are ignored, leaving the layout's default text.
     */
    private void loadProductPrice() {
        HiPlusHelper.getInstance().fetchHiPlusSubsInfo(new BaseGetObjectCallback<HiPlusSubsInfo>() {
            @Override
            public void onFetched(HiPlusSubsInfo response) {
                // The fetch can return after the dialog is dismissed; returning here keeps the
                // callback from writing into views of a dialog that is no longer shown.
                if (!isVisible()) {
                    return;
                }
                // With no response or an empty list, `product` stays null, so both the price text
                // and purchasing stay unavailable.
                if (response == null || ListUtil.isEmpty(response.getMultiProducts())) {
                    return;
                }
                // The cast requires the first product to be a PrimeProduct; any other subtype
                // throws ClassCastException here.
                product = (PrimeProduct) response.getMultiProducts().get(0);
                String oldPrice = product.getStorePrice();
                String newPrice = product.getSubscriptionDiscountPrice();
                binding.firstTextView.setText(oldPrice);
                binding.secondTextView.setText(ResourceUtil.formatString(2131952118, newPrice));
                // The first view shows the plain store price struck through, the second the
                // discounted price inside a template, and the third repeats the store price in
                // another template.
                TextViewKtxKt.setStrikeThrough(binding.firstTextView, true);
                binding.thirdTextView.setText(ResourceUtil.formatString(2131953210, oldPrice));
            }

            @Override
            public void onError(String msg) {
            }
        });

    }

    /**
     * Exactly one branch runs, in this priority: entering likes, then more than one refresh, then
     * more than three text matches, then the default. For example, with enterLikes false,
     * refreshTimes 2 and textMatchTimes 5, the refresh branch wins and logs reason "2". The two
     * middle branches fill the text only when their config fetch returns, so until then the views
     * keep their layout text.
     */
    private void refreshPopupContent() {
        // 获取文本匹配的次数
        int textMatchTimes = SharedPrefUtils.getInstance().getInt("TEXT_MATCH_TIMES_" + userId);
        // 刷新次数
        int refreshTimes = SharedPrefUtils.getInstance().getInt("REFRESH_TIMES_" + userId);
        // 是否进入过 likes
        boolean enterLikes = SharedPrefUtils.getInstance().getBoolean("ENTER_LIKES_" + userId);
        // These locals are only used by the two synchronous branches; the async branches declare
        // their own title and content inside the callback.
        String title = "";
        String content = "";
        if (enterLikes) {
            // 进入 likes 图标
            title = ResourceUtil.getString(2131952125);
            content = ResourceUtil.getString(2131952129);
            binding.fourthTextView.setText(title);
            binding.fifthTextView.setText(content);
            StatisticUtils.createEvent("HI_POPUP_SHOW")
                    .addParam("reason", "3")
                    .logEvent();
        } else if (refreshTimes > 1) {
            // 刷新两次
            StatisticUtils.createEvent("HI_POPUP_SHOW")
                    .addParam("reason", "2")
                    .logEvent();
            HiPlusHelper.getInstance().fetchHiPlusSubsInfo(new BaseGetObjectCallback<HiPlusSubsInfo>() {
                @Override
                public void onFetched(HiPlusSubsInfo response) {
                    if (!isVisible()) {
                        return;
                    }
                    // If the guide config is missing, the header is left unchanged, but the show
                    // event for this reason has already been logged above.
                    if (response == null || response.getConfigs() == null || response.getConfigs().getGuideConfig() == null) {
                        return;
                    }
                    // The configured refresh count is inserted into the title template, so the
                    // number shown comes from the server config rather than from the local
                    // counter.
                    String title = ResourceUtil.formatString(2131952124, response.getConfigs().getGuideConfig().getRefreshTime());
                    String content = ResourceUtil.getString(2131952128);
                    binding.fourthTextView.setText(title);
                    binding.fifthTextView.setText(content);
                }

                @Override
                public void onError(String msg) {
                }
            });
        } else if (textMatchTimes > 3) {
            // 文本匹配超过 3 次
            StatisticUtils.createEvent("HI_POPUP_SHOW")
                    .addParam("reason", "1")
                    .logEvent();
            HiPlusHelper.getInstance().fetchHiPlusSubsInfo(new BaseGetObjectCallback<HiPlusSubsInfo>() {
                @Override
                public void onFetched(HiPlusSubsInfo response) {
                    if (!isVisible()) {
                        return;
                    }
                    if (response == null || response.getConfigs() == null || response.getConfigs().getGuideConfig() == null) {
                        return;
                    }
                    // Same pattern as the refresh branch, using the configured text-match count
                    // and its own templates.
                    String title = ResourceUtil.formatString(2131952123, response.getConfigs().getGuideConfig().getTextMatchTimes());
                    String content = ResourceUtil.getString(2131952127);
                    binding.fourthTextView.setText(title);
                    binding.fifthTextView.setText(content);
                }

                @Override
                public void onError(String msg) {
                }
            });
        } else {
            // 其他情形
            StatisticUtils.createEvent("HI_POPUP_SHOW")
                    .addParam("reason", "4")
                    .logEvent();
            title = ResourceUtil.getString(2131952126);
            content = ResourceUtil.getString(2131952130);
            binding.fourthTextView.setText(title);
            binding.fifthTextView.setText(content);
        }

        // The reset runs right after a branch is chosen and before any async callback returns;
        // that is fine because the callbacks read only the fetched config, not these preferences.
        // Each later showing starts counting from zero, and RECOVER_CONVO is cleared too, although
        // nothing here reads it.
        SharedPrefUtils.getInstance().putInt("TEXT_MATCH_TIMES_" + userId, 0);
        SharedPrefUtils.getInstance().putInt("REFRESH_TIMES_" + userId, 0);
        SharedPrefUtils.getInstance().putBoolean("ENTER_LIKES_" + userId, false);
        SharedPrefUtils.getInstance().putBoolean("RECOVER_CONVO_" + userId, false);

    }

    /**
     * Used as the method reference for the close image.
     */
    private void onCloseClick(View v) {
        dismiss();
    }

    private void onPurchaseClick(View v) {
        purchase();
    }

    /**
     * Builds one sentence from a template that takes the agreement text, the privacy policy phrase
     * and the terms phrase. Each phrase is then located with indexOf, which finds its first
     * occurrence. A span covers start to start plus the phrase length; for example, a phrase found
     * at index 40 with 14 characters gets a span over 40 to 54. If a translation lacks a phrase,
     * indexOf returns -1 and that link is simply not added.
     */
    private void bindAgreementText() {
        String agreementText = ResourceUtil.getString(2131952087);
        String termsOfService = ResourceUtil.getString(2131953056);
        String privacyPolicy = ResourceUtil.getString(2131952513);

        String finalString = ResourceUtil.formatString(2131953231, agreementText, privacyPolicy, termsOfService);

        int startTermsService = finalString.indexOf(termsOfService);
        int startPrivacyPolicy = finalString.indexOf(privacyPolicy);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(finalString);
        if (startTermsService != -1) {
            TermsServiceClickSpan termsServiceClickSpan = new TermsServiceClickSpan();
            spannableStringBuilder.setSpan(termsServiceClickSpan, startTermsService, startTermsService + termsOfService.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (startPrivacyPolicy != -1) {
            PrivacyPolicyClickSpan privacyPolicyClickSpan = new PrivacyPolicyClickSpan();
            spannableStringBuilder.setSpan(privacyPolicyClickSpan, startPrivacyPolicy, startPrivacyPolicy + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The transparent highlight hides the tap highlight on links. LinkMovementMethod is what
        // routes touches to the ClickableSpans; without it, neither link would respond.
        binding.sixthTextView.setHighlightColor(Color.TRANSPARENT);
        binding.sixthTextView.setText(spannableStringBuilder);
        binding.sixthTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Logs the agreement-page event with action privacy_policy, then opens the privacy page in the
     * in-app web view, titled with the same string used in the sentence.
     */
    private class PrivacyPolicyClickSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            StatisticUtils.createEvent("PRIVACY_AGREEMENT_PAGE_SHOW")
                    .addParam("action", "privacy_policy")
                    .logEvent();
            // Clears the background of the tapped TextView after the click.
            view.setBackgroundColor(Color.TRANSPARENT);
            String url = "https://www.app.example/privacy.html";
            openWebPage(url, ResourceUtil.getString(2131952513));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Overrides the link color that super applies and explicitly keeps the underline.
            ds.setColor(ResourceUtil.getColor(2131099731));
            ds.setUnderlineText(true);
        }
    }

    /**
     * Mirrors PrivacyPolicyClickSpan with action terms_of_service; its underline comes from
     * ClickableSpan's default updateDrawState, since only the color is overridden.
     */
    private class TermsServiceClickSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            StatisticUtils.createEvent("PRIVACY_AGREEMENT_PAGE_SHOW")
                    .addParam("action", "terms_of_service")
                    .logEvent();
            view.setBackgroundColor(Color.TRANSPARENT);
            String url = "https://www.app.example/terms.html";
            openWebPage(url, ResourceUtil.getString(2131953056));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(2131099731));
        }
    }


    /**
     * Returns without effect on a fast double click, while another purchase is pending, or before
     * the product has loaded. It then builds PayInfo from the loaded product with the hi_popup
     * source and passes the hi_popup pay-scene name, so the purchase is attributed to this popup.
     */
    public void purchase() {
        if (DoubleClickUtil.isFastDoubleClick() || !canPurchase) {
            return;
        }
        if (product == null) {
            return;
        }
        canPurchase = false;
        PayInfo payInfo = new PayInfo(product, "hi_popup", 3);
        PurchaseHelper.getInstance().purchaseWithParams(getActivity(), payInfo, 0L, AppConstant.PayScene.hi_popup.name(), new ResultCallback() {
            @Override
            public void onSuccess() {
                // If the host activity is gone by the time billing succeeds, the callback stops
                // here without touching the dialog.
                if (ActivityUtil.isActivityInvalid(getActivity())) {
                    return;
                }
                // The dialog is dismissed only while it is still showing, and the flag is restored
                // in the same step.
                if (isVisible()) {
                    dismiss();
                    canPurchase = true;
                }
            }

            @Override
            public void onError(String msg) {
                canPurchase = true;
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return 2131558548;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogHiPlusFirstDiscountBinding.bind(view);
        // The user id must be read before the preference writes and before refreshPopupContent,
        // because every key below is built from it.
        userId = CurrentUserHelper.getInstance().getCurrentUserId();
        // 保存弹窗的弹出时间
        SharedPrefUtils.getInstance().putLong("HI_PLUS_FIRST_DISCOUNT_SHOW_TIME_" + userId, TimeUtil.getCurrentTimeMillis());
        // 保存弹窗的弹出次数
        int showTimes = SharedPrefUtils.getInstance().getInt("HI_PLUS_FIRST_DISCOUNT_SHOW_TIMES_" + userId);
        // The stored count is incremented and written back, so it grows by one on each showing of
        // this dialog for the user.
        showTimes += 1;
        SharedPrefUtils.getInstance().putInt("HI_PLUS_FIRST_DISCOUNT_SHOW_TIMES_" + userId, showTimes);
        // 已弹出该 dialog 标志位
        SharedPrefUtils.getInstance().putBoolean("HAS_SHOW_HI_PLUS_FIRST_DISCOUNT_" + userId, true);

        // A transparent dim and outside-tap dismissal let the user close the offer without using
        // the close image.
        setCancelableOnTouchOutside(true);
        setDimAmount2(0.0F);
        // refreshPopupContent resets the activity counters as a side effect, so calling it again
        // would fall through to the default branch.
        refreshPopupContent();
        loadProductPrice();
        bindAgreementText();
        // The listeners are attached last, after the text and the price fetch have been set up.
        binding.firstImageView.setOnClickListener(this::onCloseClick);
        binding.commonButton.setOnClickListener(this::onPurchaseClick);
    }
}
