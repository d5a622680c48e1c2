/*
 * Full-screen dialog offering a free trial. onViewCreated binds the layout, sizes the background,
 * places the content two thirds of the way down the screen, then loads prices, builds the terms
 * text and wires both buttons. The open button fetches the VCP configs and buys the trial product
 * at a zero price through PurchaseHelper. On success it resets a stored per-user value and has the
 * presenter reload config. The links in the terms text open WebViewActivity with a page address
 * and a title.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.modules.billing.PurchaseHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.vcpstore.VCPHelper;
import com.obtafen.android.app.mvp.vcpstore.VCPSubsInfo;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.mvp.webview.WebViewActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogVcpFreeTrialBinding;

import java.util.Currency;

public class VCPFreeTrialDialog extends BaseDialog {

    /**
     * May stay null; the success path then skips the reset and the reload.
     */
    private DiscoverContract.Presenter presenter;
    private DialogVcpFreeTrialBinding binding;

    /**
     * Passes the address and title under the LOAD_URL and TITLE_TEXT keys; the intent is built
     * with the application instance but started through the dialog's own startActivity.
     */
    private void openWebPage(String url, String title) {
        Intent intent = new Intent(CCApplication.getInstance(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOAD_URL", url);
        bundle.putString("TITLE_TEXT", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void loadPrices() {
        // The price texts are filled only in this callback; the trial-days text and the send event
        // below are set at once, without waiting for it.
        VCPHelper.getInstance().getVCPSubsInfo(new BaseGetObjectCallback<VCPSubsInfo>() {
            @Override
            public void onFetched(VCPSubsInfo vcpSubsInfo) {
                // 判断是否还在页面 (the answer can come before the dialog's window shows the view)
                if (getView() == null) {
                    return;
                }
                // A null result or a null product list leaves the texts unchanged. A list without
                // a usable first product, e.g. an empty list, shows "--" in all three.
                if (vcpSubsInfo != null && vcpSubsInfo.getMultiProducts() != null) {
                    if (vcpSubsInfo.getMultiProducts().size() > 0 && vcpSubsInfo.getMultiProducts().get(0) != null && ((PrimeProduct) vcpSubsInfo.getMultiProducts().get(0)).getProductDetails() != null) {
                        String price = ((PrimeProduct) vcpSubsInfo.getMultiProducts().get(0)).getStorePrice();
                        String currencyCode = ((PrimeProduct) vcpSubsInfo.getMultiProducts().get(0)).getPriceCurrencyCode();
                        binding.priceText.setText(ResourceUtil.getFormattedString(2131951925, price));
                        // The button shows the symbol for the product's currency code followed by
                        // a fixed 0.00, while priceText and renewText show the store price.
                        binding.openButton.setText(ResourceUtil.getFormattedString(2131953207, Currency.getInstance(currencyCode).getSymbol() + "0.00"));
                        binding.renewText.setText(ResourceUtil.getFormattedString(2131953210, price));
                    } else {
                        binding.priceText.setText(ResourceUtil.getFormattedString(2131951925, "--"));
                        binding.openButton.setText(ResourceUtil.getFormattedString(2131953207, "--"));
                        binding.renewText.setText(ResourceUtil.getFormattedString(2131953210, "--"));
                    }
                }
            }

            // Errors are dropped, so the price texts keep what they already had.
            @Override
            public void onError(String errorMessage) {
            }
        });
        // The trial length shown is fixed at 3.
        binding.trialDaysText.setText(ResourceUtil.getFormattedString(2131953209, Integer.valueOf(3)));
        StatisticUtils.event("POPUP_VCP_SEND").param("source", "a").send();
    }

    @Override
    protected int getLayoutResId() {
        return 2131558579;
    }

    private void onCancelClick(View view) {
        cancel();
    }

    private void onOpenClick(View view) {
        purchaseFreeTrial();
    }

    private void setupTermsText() {
        // The three pieces are formatted into one sentence, then each link phrase is found with
        // indexOf, so only its first occurrence gets a span.
        String and = ResourceUtil.getString(2131952087);
        String termsOfService = ResourceUtil.getString(2131953056);
        String privacyPolicy = ResourceUtil.getString(2131952513);
        String fullText = ResourceUtil.getFormattedString(2131953231, and, privacyPolicy, termsOfService);

        int termsStartIndex = fullText.indexOf(termsOfService);
        int privacyStartIndex = fullText.indexOf(privacyPolicy);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(fullText);
        // If indexOf cannot find a phrase, that phrase gets no link and the text still shows.
        if (termsStartIndex != -1) {
            spannableString.setSpan(new TermsServiceClickSpan(), termsStartIndex, termsStartIndex + termsOfService.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (privacyStartIndex != -1) {
            spannableString.setSpan(new PrivacyPolicyClickSpan(), privacyStartIndex, privacyStartIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A transparent highlight hides the flash on tap; LinkMovementMethod is what lets the
        // spans receive clicks.
        binding.termsText.setHighlightColor(Color.TRANSPARENT);
        binding.termsText.setText(spannableString);
        binding.termsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void cancel() {
        // Logs a cancel event and dismisses; this path has no double-click check.
        StatisticUtils.event("POPUP_VCP_CANCEL").send();
        dismiss();
    }

    public void purchaseFreeTrial() {
        if (DoubleClickUtil.isDoubleClick()) return;
        StatisticUtils.event("POPUP_VCP_OPEN").param("source", "groupa").send();

        // Marked active again only when the view is created again.
        binding.openButton.setActivated(false);

        // If the config is missing or fails, nothing happens and the button stays inactive.
        VCPHelper.getInstance().getVCPConfigs(new BaseGetObjectCallback<VCPConfigs>() {
            @Override
            public void onFetched(VCPConfigs vcpConfigs) {
                // A purchase starts only when the config has a free-trial entry; the product is
                // built from its id with the price "0.0".
                if (vcpConfigs != null && vcpConfigs.getVcpFreeTrial() != null) {
                    PrimeProduct prime = new PrimeProduct(vcpConfigs.getVcpFreeTrial().getProductId(), "0.0");
                    PayInfo payInfo = new PayInfo(prime, "vcppopup");
                    // The purchase runs against the current activity with the fixed scene name
                    // freetrial and the source vcppopup.
                    PurchaseHelper.getInstance().purchaseWithParams(getActivity(), payInfo, 0L, AppConstant.PayScene.freetrial.name(), new ResultCallback() {
                        @Override
                        public void onError(String errorMessage) {
                            // Both callbacks return at once if the activity is invalid; the error
                            // toast shows only while the dialog is visible inside a
                            // BaseTwoPInviteActivity.
                            if (ActivityUtil.isActivityInvalid(getActivity())) return;
                            if (isVisible() && getActivity() instanceof BaseTwoPInviteActivity) {
                                ToastUtils.showToast(ResourceUtil.getString(2131952735));
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (ActivityUtil.isActivityInvalid(getActivity())) return;
                            if (!isVisible()) return;
                            // The stored value for this user is set to 0 and the config reloaded
                            // only when a presenter was given.
                            if (presenter != null) {
                                SharedPrefUtils.getInstance().putLong("LAST_SHOW_FREE_TRAIL_DIALOG" + CurrentUserHelper.getInstance().getCurrentUserId(), 0);
                                presenter.reloadConfig();
                            }
                            // The success toast and the dismiss happen only inside a
                            // BaseTwoPInviteActivity; in any other host the dialog stays open.
                            if (getActivity() instanceof BaseTwoPInviteActivity) {
                                ToastUtils.showToast(ResourceUtil.getString(2131953269));
                                dismiss();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding is set first because loadPrices and setupTermsText both write to it.
        binding = DialogVcpFreeTrialBinding.bind(view);
        setFullScreen(true);
        setDimAmount2(0.0f);
        binding.openButton.setActivated(true);
        // The background spans the full screen height. The content gets 25 dp side margins and a
        // top margin of two thirds of that height, e.g. 1200 px on an 1800 px screen.
        binding.backgroundView.getLayoutParams().height = WindowUtil.getScreenHeight();
        RelativeLayout.LayoutParams contentLayoutParams = ((RelativeLayout.LayoutParams) binding.contentLayout.getLayoutParams());
        contentLayoutParams.setMargins(DensityUtil.dpToPx(25), WindowUtil.getScreenHeight() * 2 / 3, DensityUtil.dpToPx(25), 0);
        loadPrices();
        setupTermsText();
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.openButton.setOnClickListener(this::onOpenClick);
    }

    /**
     * Terms link: logs the tap, clears the tapped view's background and opens the terms page.
     * super applies the standard link style, then the color is replaced.
     */
    private class TermsServiceClickSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            StatisticUtils.event("PRIVACY_AGREEMENT_PAGE_SHOW").param("action", "terms_of_service").send();
            view.setBackgroundColor(Color.TRANSPARENT);
            openWebPage("https://www.app-site.example/terms.html", ResourceUtil.getString(2131953056));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            ds.setColor(ResourceUtil.getColor(2131099731));
        }
    }

    /**
     * Privacy link: the same steps as the terms span but for the privacy page, and it also sets
     * the underline after the color.
     */
    private class PrivacyPolicyClickSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            StatisticUtils.event("PRIVACY_AGREEMENT_PAGE_SHOW").param("action", "privacy_policy").send();
            view.setBackgroundColor(Color.TRANSPARENT);
            openWebPage("https://www.app-site.example/privacy.html", ResourceUtil.getString(2131952513));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            ds.setColor(ResourceUtil.getColor(2131099731));
            ds.setUnderlineText(true);
        }
    }

}
