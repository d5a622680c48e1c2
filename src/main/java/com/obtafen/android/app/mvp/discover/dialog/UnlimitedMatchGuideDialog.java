/*
 * Shows a dialog that offers unlimited-match cards and a weekly subscription. While the dialog is
 * open it keeps the Discover presenter paused. On view creation it sizes the banner and sets which
 * views are visible from the helper's subscribed and active flags. It then starts two independent
 * asynchronous fetches, one for card products and one for subscription products, and registers
 * with UnlimitedMatchHelper so status text and active-state changes update the view live. Card
 * purchases go to Listener.onPurchase, the subscribe button goes to onWeeklyPurchase, and closing
 * notifies onClose, unregisters from the helper and dismisses.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.UnlimitedMatchProduct;
import com.obtafen.android.app.data.UnlimitedMatchSubProduct;
import com.obtafen.android.app.helper.UnlimitedMatchHelper;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.adapter.UnlimitedCardAdapter;
import com.obtafen.android.app.mvp.webview.WebViewActivity;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogUnlimitedMatchGuideBinding;
import com.ironsource.sdk.mediation.R;

import java.util.List;

public class UnlimitedMatchGuideDialog extends BaseDialog {

    /**
     * Picks both the banner image in updateProductList and the enter source that purchase reports;
     * it is false by default.
     */
    private boolean                     cardGuideMode;
    private Listener                    listener;
    private UnlimitedCardAdapter        cardAdapter;
    private DialogUnlimitedMatchGuideBinding binding;
    private DiscoverContract.Presenter  presenter;
    private List<UnlimitedMatchProduct> products;
    /**
     * Assigned on every fetch result, including null or an empty list, so purchase() does nothing
     * until a non-empty list has arrived; only element 0 is ever used.
     */
    private List<UnlimitedMatchSubProduct> subProducts;
    /**
     * Held in a field so the same instance can be removed in both onBackPressed and onDestroyView;
     * each callback returns early once binding is null.
     */
    private UnlimitedMatchHelper.Listener helperListener = new UnlimitedMatchHelper.Listener() {
        @Override
        public void onTextUpdate(String text) {
            if (binding == null) {
                return;
            }
            // The status row starts hidden and is revealed by the first text update.
            if (binding.statusLayout.getVisibility() != View.VISIBLE) {
                binding.statusLayout.setVisibility(View.VISIBLE);
            }
            binding.tvStatus.setText(text);
        }

        @Override
        public void onActiveChanged(boolean isActiveCard) {
            if (binding == null) {
                return;
            }
            // Re-reads the subscribed and active flags from the helper instead of using the
            // argument, so both flags stay consistent.
            refreshVisibility();
        }
    };

    /**
     * Sets the banner before checking the list, so a failed fetch (which passes null) still shows
     * the banner but leaves the card list empty. Each non-empty result builds a fresh adapter with
     * a vertical layout, and the adapter's purchase events are forwarded to the dialog listener.
     */
    private void updateProductList(List<UnlimitedMatchProduct> disList) {

        binding.ivBanner.setImageResource(cardGuideMode ? 2131232976 : 2131232975);
        if (ListUtil.isEmpty(disList) || binding == null) {
            return;
        }

        this.products = disList;

        cardAdapter = new UnlimitedCardAdapter(disList, new UnlimitedCardAdapter.UnlimitedCardListener() {
            @Override
            public void onUnlimitedPurchased(PayInfo payInfo) {
                if (listener != null) {
                    listener.onPurchase(payInfo);
                }
            }
        });
        binding.rvCards.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvCards.setAdapter(cardAdapter);
    }

    /**
     * Stores the list before the guards, so purchase() can still use it when the user is already
     * subscribed. Only the price label is skipped in that case. For a store price "4.99" and cycle
     * text "week", the label reads "4.99/week".
     */
    private void bindSubProductPrice(List<UnlimitedMatchSubProduct> subList) {
        subProducts = subList;

        boolean isSub = UnlimitedMatchHelper.getInstance().isSubscribed();
        if (ListUtil.isEmpty(subList) || binding == null || isSub) {
            return;
        }

        UnlimitedMatchSubProduct product = subList.get(0);
        binding.tvSubPrice.setText(product.getStorePrice() + "/" + product.getCycleText());
    }

    /**
     * Formats one sentence that contains the app name and the privacy and terms labels, then makes
     * each label clickable. indexOf matches only the first occurrence of each label, and a label
     * missing from the formatted text (index -1) stays plain. If the terms label starts at 30 and
     * has 5 characters, its span covers 30 to 35.
     */
    private void setupTermsText() {
        String appName = ResourceUtil.getString(2131952427);

        String tos_str  = ResourceUtil.getString(2131953632);
        String pp_str   = ResourceUtil.getString(2131952975);
        String total    = ResourceUtil.getFormatString(2131953987, appName, pp_str, tos_str);

        int tosIndex = total.indexOf(tos_str);
        int ppIndex  = total.indexOf(pp_str);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(total);

        if (tosIndex != -1) {
            spannableString.setSpan(new TermsServiceClickSpan(), tosIndex, tosIndex + tos_str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (ppIndex != -1) {
            spannableString.setSpan(new PrivacyPolicyClickSpan(), ppIndex, ppIndex + pp_str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The transparent highlight prevents a colored flash on tap, and LinkMovementMethod is
        // required for the ClickableSpans to receive clicks at all.
        binding.tvTerms.setHighlightColor(Color.TRANSPARENT);
        binding.tvTerms.setText(spannableString);
        binding.tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * When active, the card list is shown only to non-subscribers and the subscribe button is
     * hidden. The active branch leaves subscribeInfoLayout as it was. When inactive, cards, button
     * and info are all shown and the terms text is rebuilt on each call.
     */
    private void refreshVisibility() {
        boolean isSub = UnlimitedMatchHelper.getInstance().isSubscribed();
        boolean isActive = UnlimitedMatchHelper.getInstance().isActive();
        if (isActive) {
            binding.rvCards.setVisibility(isSub ? View.GONE : View.VISIBLE);
            binding.btnSubscribe.setVisibility(View.GONE);
        } else {
            binding.rvCards.setVisibility(View.VISIBLE);
            binding.btnSubscribe.setVisibility(View.VISIBLE);
            binding.subscribeInfoLayout.setVisibility(View.VISIBLE);
            setupTermsText();
        }
    }

    /**
     * WebViewActivity reads the page from the "LOAD_URL" and "TITLE_TEXT" extras. The intent is
     * built with the application context and started through the dialog's own startActivity.
     */
    private void openWebPage(String url, String title) {
        Intent intent = new Intent(CCApplication.getInstance(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOAD_URL", url);
        bundle.putString("TITLE_TEXT", title);

        intent.putExtras(bundle);

        startActivity(intent);
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    private void onPurchaseClicked(View view) {
        purchase();
    }

    /**
     * Ignores rapid repeat taps, a missing listener, or subscription products that have not
     * arrived yet. After logging a "week" click, it builds PayInfo from the first subscription
     * product, with the enter source chosen by cardGuideMode.
     */
    public void purchase() {
        if (DoubleClickUtil.isFastClick() || listener == null || ListUtil.isEmpty(subProducts)) {
            return;
        }

        StatisticUtils.event("UNLIMITED_CARD_CLICK")
                .param("click", "week")
                .send();

        AppConstant.EnterSource enterSource = cardGuideMode ? AppConstant.EnterSource.unlimited_card_guide_popup
                                                : AppConstant.EnterSource.unlimited_intro_exp;
        PayInfo payInfo = new PayInfo(subProducts.get(0), EventParamUtil.mapEnterSource(enterSource), 2);
        listener.onWeeklyPurchase(payInfo);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutResId() {
        return com.obtafen.android.R.layout.dialog_unlimited_match_guide;
    }

    /**
     * Runs for both the close icon and back. It logs the close, notifies the listener, and
     * unregisters from the helper before dismissing so no late helper callback touches the view.
     */
    @Override
    protected void onBackPressed() {
        StatisticUtils.event("UNLIMITED_CARD_CLICK")
                .param("click", "close")
                .send();

        if (listener != null) {
            listener.onClose();
        }
        UnlimitedMatchHelper.getInstance().removeListener(helperListener);
        dismiss();
    }

    /**
     * Resumes the presenter paused in onViewCreated. Removing the listener again covers dismissals
     * that bypass onBackPressed.
     */
    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.resume();
        }
        UnlimitedMatchHelper.getInstance().removeListener(helperListener);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = DialogUnlimitedMatchGuideBinding.bind(view);

        // No dimming behind the dialog.
        setDimAmount2(0F);

        setBackBlocked(true);

        if (presenter != null) {
            presenter.pause();
        }

        // Banner width is the screen width minus two of one dimension and two horizontal activity
        // margins. Height keeps a 265:192 ratio using integer math, multiplying before dividing: a
        // width of 530 gives 530*192/265 = 384.
        int innerWidth = WindowUtil.getScreenWidth() -
                DensityUtil.getDimenPx(2131165404) * 2 -
                DensityUtil.getDimenPx(R.dimen.activity_horizontal_margin) * 2;
        int innerHeight = innerWidth * 192/265;
        MarginUtil.setSize(binding.ivBanner, innerWidth, innerHeight);

        // Visibility is set before either fetch completes, from the helper's state alone.
        refreshVisibility();

        // more products info fetch
        AllProductsHelper.getInstance().fetchUnlimitedMatchProducts(new BaseGetObjectCallback<List<UnlimitedMatchProduct>>() {
            @Override
            public void onFetched(List<UnlimitedMatchProduct> result) {
                updateProductList(result);
            }

            @Override
            public void onError(String des) {
                // A fetch error still passes through updateProductList so the banner gets set.
                updateProductList(null);
            }
        });

        AllProductsHelper.getInstance().fetchUnlimitedMatchSubProducts(new BaseGetObjectCallback<List<UnlimitedMatchSubProduct>>() {
            @Override
            public void onFetched(List<UnlimitedMatchSubProduct> result) {
                bindSubProductPrice(result);
            }

            @Override
            public void onError(String des) {
                bindSubProductPrice(null);
            }
        });

        // Registered after the initial refresh, so later state changes arrive only through
        // helperListener.
        UnlimitedMatchHelper.getInstance().addListener(helperListener);

        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.btnSubscribe.setOnClickListener(this::onPurchaseClicked);
    }

    /**
     * onPurchase comes from a card in the list, onWeeklyPurchase from the subscribe button, and
     * onClose from close or back.
     */
    public interface Listener {
        void onPurchase(PayInfo payInfo);

        void onWeeklyPurchase(PayInfo payInfo);

        void onClose();
    }

    /**
     * Logs the terms action, clears the tapped view's background, and opens the terms page titled
     * with the same label used in the sentence. Only the color is overridden, so the default link
     * styling from super stays.
     */
    private class TermsServiceClickSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            StatisticUtils.event("PRIVACY_AGREEMENT_PAGE_SHOW")
                    .param("action", "terms_of_service")
                    .send();

            widget.setBackgroundColor(Color.TRANSPARENT);
            openWebPage("https://www.app.example/terms.html", ResourceUtil.getString(2131953632));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(2131099813));
        }
    }

    /**
     * Same flow as the terms span but for the privacy page, and it sets the underline explicitly
     * after super.
     */
    private class PrivacyPolicyClickSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            StatisticUtils.event("PRIVACY_AGREEMENT_PAGE_SHOW")
                    .param("action", "privacy_policy")
                    .send();

            widget.setBackgroundColor(Color.TRANSPARENT);
            openWebPage("https://www.app.example/privacy.html", ResourceUtil.getString(2131952975));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(2131099813));
            ds.setUnderlineText(true);
        }
    }


}
