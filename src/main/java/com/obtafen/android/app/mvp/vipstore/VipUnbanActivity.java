/*
 * Screen that lets a banned user buy account reactivation through the VIP purchase flow. It acts
 * as the view of a VIPStorePresenter created in onCreate. Lifecycle calls are forwarded to the
 * presenter, and billing-state changes reach it through the state listener. The presenter answers
 * through the show* callbacks, which enable or grey out the buy button, fill in the terms text,
 * and close the screen when the user is already VIP or the reactivation succeeds. Every close,
 * whether from the button, VIP status or success, goes through the overridden finish, so the same
 * slide-down exit animation plays.
 */
package com.obtafen.android.app.mvp.vipstore;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.VIPDescription;
import com.obtafen.android.app.modules.billing.IPurchaseHelper;
import com.obtafen.android.app.modules.billing.PurchaseHelper;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.webview.WebViewActivity;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;

public class VipUnbanActivity extends BaseTwoPInviteActivity implements VIPStoreContract.View {

    @BindView(R.id.extra_info_content)
    TextView mExtraInfoContent;
    @BindView(R.id.get_vip_price)
    TextView mGetVipPrice;
    @BindView(R.id.buy_now)
    TextView mBuyNow;

    /**
     * Set in onCreate before anything else uses it; the click handler and the billing listener
     * call into it directly, so it must exist before either can fire.
     */
    private VIPStoreContract.Presenter presenter;

    /**
     * True from onSaveInstanceState until the next onResume, and reported through isStateSaved.
     */
    private boolean stateSaved;

    /** Billing's state is the presenter's pending refresh: it loads the offer, open to buy while billing is connected. */
    private final IPurchaseHelper.StateListener paymentStateListener = canPurchase -> presenter.setPendingRefresh(canPurchase);

    /**
     * Open WebPage
     *
     * @param url
     * @param title
     */
    private void openWebPage(String url, String title) {
        // The intent is built from the application context but started from this activity; url and
        // title travel as the extras LOAD_URL and TITLE_TEXT.
        Intent intent = new Intent(CCApplication.getInstance(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOAD_URL", url);
        bundle.putString("TITLE_TEXT", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void closeActivity() {
        // Exists as a method so showUnbanSuccess can post it as a method reference; it goes
        // through the overridden finish and its exit animation.
        finish();
    };

    /**
     * Left empty: this screen shows no region update, daily gems, loading state or descriptions,
     * so those contract callbacks do nothing here.
     */
    @Override
    public void showRegionVipUpdate() {

    }

    @Override
    public void showVipInfo(VIPSubsInfo vipSubsInfo, VIPStatusInfo vipStatusInfo, String subscribeKey, boolean canBuy) {
        // A user who is already VIP has nothing to buy here, so the screen closes before any view
        // is touched.
        if (vipStatusInfo.isVIP()) {
            finish();
            return;
        }
        // The short terms text is used only when the product has a free trial and the user can
        // still take it; if either is false, the full text is used.
        setTermsText(vipSubsInfo.getHasFreeTrial() && vipSubsInfo.getCanFreeTrial(), mExtraInfoContent);
        Resources resources = getResources();
        // When buying is not possible, the button is greyed and made unclickable, and the price
        // line is replaced by the unbanned message.
        if (!canBuy) {
            mGetVipPrice.setText(resources.getString(R.string.vip_unbanned_user));
            mGetVipPrice.setTextColor(resources.getColor(R.color.cgrey));
            mBuyNow.setBackground(resources.getDrawable(R.drawable.bg_grey_rounded_button));
            mBuyNow.setTextColor(resources.getColor(R.color.colorAccent));
            mBuyNow.setClickable(false);
            return;
        }
        // Each style that the disabled branch changes is set back here, because the same views may
        // get a later call with canBuy true.
        mBuyNow.setClickable(true);
        mBuyNow.setBackground(resources.getDrawable(R.drawable.vip_store_buy_bg));
        mBuyNow.setTextColor(resources.getColor(R.color.white));
        String vipSubscription = vipSubsInfo.getFormattedProductDes();
        mGetVipPrice.setText(vipSubscription);
    }

    @Override
    public void showDailyGems(int freeGemCount, boolean countDownVisible) {

    }

    @Override
    public void showLoading(boolean show) {

    }

    @Override
    public void showPurchaseSuccess(VIPStatusInfo vipSubsInfo) {
        // Only logs; closing after a successful reactivation is left to showUnbanSuccess.
        Log.i("onSubsSuccess", vipSubsInfo.toString());
    }

    @Override
    public void showUnbanSuccess(VIPStatusInfo vipSubsInfo) {

        // The bar is asked to last 5000 ms, but the screen is posted to close after 3000 ms,
        // before that duration ends.
        showTopBar(0, ResourceUtil.getString(R.string.Reactivate_account_successfully), 5000);
        getMainHandler().postDelayed(this::closeActivity, 3000);
    }

    @Override
    public void showPurchaseFailed() {
        // Every purchase failure shows the network-unavailable message and leaves the screen open
        // so the user can try again.
        showTopBar(0, ResourceUtil.getString(R.string.Network_is_unavailable), 5000);
    }

    @Override
    public void showDescriptions(VIPDescription[] descriptions) {

    }

    @Override
    public boolean isStateSaved() {
        return stateSaved;
    }

    public void setPresenter(VIPStoreContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    /**
     * Close activity animation
     */
    @Override
    public void finish() {
        // The transition is set after super.finish so it replaces the default exit animation,
        // using the stay and vip_store_out_down animations.
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.vip_store_out_down);
    }

    @OnClick(R.id.buy_now)
    public void onBuyNowClicked() {
        // Starts the presenter's purchase with the key "unban" and a null second argument; the
        // same word tags the VIP_STORE_ENTER analytics events in onCreate.
        presenter.purchaseVip("unban", null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_unban);
        // Binding happens before the presenter is created and started, so the view fields are set
        // by the time any show* callback touches them.
        ButterKnife.bind(this);
        setPresenter(new VIPStorePresenter(this));
        presenter.onCreate();
        // Registered only after the presenter exists, because the listener calls into it; it is
        // removed again in onDestroy.
        PurchaseHelper.getInstance().addStateListener(paymentStateListener);
        AnalyticsUtil.getInstance().logEvent("VIP_STORE_ENTER", "source", "unban");
        DwhAnalyticUtil.getInstance().logEvent("VIP_STORE_ENTER", "source", "unban");
        // Records the time of this entry in shared preferences under LAST_ENTER_VIP_STORE.
        SharedPrefUtils.getInstance().putLong("LAST_ENTER_VIP_STORE", System.currentTimeMillis());
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the billing singleton no longer holds this
        // activity through the listener lambda.
        PurchaseHelper.getInstance().removeStateListener(paymentStateListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Cleared before super.onResume, since the saved state no longer applies once the activity
        // is in front again.
        stateSaved = false;
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    /**
     * Set Terms of use and Privacy Policy
     *
     * @param eligibleForTry whether to show the short subscription text
     */
    public void setTermsText(boolean eligibleForTry, TextView textView) {
        final String termsService = ResourceUtil.getString(R.string.terms_text);
        final String privacyPolicy = ResourceUtil.getString(R.string.privacy_text);
        int text = eligibleForTry ? R.string.vip_subscribe_content_short : R.string.vip_subscribe_content;
        // Both link words are inserted as format arguments, privacy first and then terms, so their
        // positions depend on the chosen string resource.
        final String terms = ResourceUtil.formatString(text, privacyPolicy, termsService);
        final int termsServiceStartIndex = terms.indexOf(termsService);
        final int privacyPolicyStartIndex = terms.indexOf(privacyPolicy);
        // If either word is missing from the formatted text, the plain text is shown without
        // links. indexOf finds only the first match: in "Read Privacy and Terms", "Privacy" starts
        // at 5, so its span covers 5 to 12.
        if (termsServiceStartIndex == -1 || privacyPolicyStartIndex == -1) {
            textView.setText(terms);
            return;
        }
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(terms);
        // 为部分字符添加点击事件
        spannableStringBuilder.setSpan(new TermsServiceClickSpan(), termsServiceStartIndex,
                termsServiceStartIndex + termsService.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // End indexes are exclusive, so each span covers exactly the inserted word;
        // SPAN_EXCLUSIVE_EXCLUSIVE stops a span from growing when text is inserted at its edges.
        spannableStringBuilder.setSpan(new PrivacyPolicyClickSpan(), privacyPolicyStartIndex,
                privacyPolicyStartIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the colour the text view would otherwise draw over a
        // tapped link.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(spannableStringBuilder);
        // Without LinkMovementMethod, the text view would not pass touches on to the
        // ClickableSpans and the links would not open.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Terms of use click event
     */
    private class TermsServiceClickSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Clears the background of the tapped text view, then opens the terms page with the
            // same terms string as its title.
            widget.setBackgroundColor(Color.TRANSPARENT);
            openWebPage("https://www.chatservice.example/terms.html", ResourceUtil.getString(R.string.terms_text));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the underline that super applies but paints the link in the accent colour.
            ds.setColor(ResourceUtil.getColor(R.color.colorAccent));
        }
    }

    /**
     * Privacy Policy click event
     */
    private class PrivacyPolicyClickSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Behaves the same as the terms span, but opens the privacy page.
            widget.setBackgroundColor(Color.TRANSPARENT);
            openWebPage("https://www.chatservice.example/privacy.html", ResourceUtil.getString(R.string.privacy_text));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(R.color.colorAccent));
            ds.setUnderlineText(true);
        }
    }


}
