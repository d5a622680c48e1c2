/*
 * Runs the subscription store screen as a full page or, when the IS_DIALOG extra is true, as a
 * sheet that can be swiped away. It builds a presenter in onCreate and then only renders what the
 * presenter pushes back: a description list through showDescriptions, and product cards or the
 * active-subscription status through showSubscriptionInfo. Picking a product card rebinds the
 * subscribe button to that product, and tapping the status row leads through two dialogs to
 * presenter.renewSubscription. Lifecycle and payment callbacks (onStart, onPaymentAvailable,
 * onPaymentUnavailable, network recovery, subscription-changed events) all feed presenter.refresh,
 * which does nothing until a payment callback has set the presenter's refresh flag.
 */
package com.obtafen.android.app.modules.billing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.camera.nomal.NetWorkStateManager;
import com.obtafen.android.app.data.VCPDescription;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.event.BeautyVcpGuideNotPurchaseEvent;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.ktx.TextViewKtxKt;
import com.obtafen.android.app.mvp.common.BasePaymentActivity;
import com.obtafen.android.app.mvp.vcpstore.SubscriptionTipDialog;
import com.obtafen.android.app.mvp.vcpstore.UnSubscribeDialog;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.mvp.vcpstore.VCPSubsInfo;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.mvp.webview.WebViewActivity;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.StoryLikeSlideGroup;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewVCPStoreActivity extends BasePaymentActivity implements NewVCPStoreContract.View {
    CustomTitleView titleView;
    RecyclerView descRecyclerView;
    RecyclerView subRecyclerView;
    LinearLayout subscribeButton;
    TextView priceText;
    View subsStatusView;
    ScrollView scrollView;
    TextView termsText;
    View bottomDivider;
    TextView titleText;
    TextView discountText;
    TextView discountPriceText;
    private View noNetworkView;
    private View retryView;
    private NewVcpDecsAdapter descAdapter;
    private NewVCPSubAdapter subAdapter;
    private NewVCPStoreContract.Presenter presenter;
    private String originSourceType;
    private String sourceType;
    private boolean hasPurchased = false;
    private List<VCPDescription> basicDescriptions = new ArrayList<>();
    private int pageType = 1;
    private boolean isInstanceSaved;
    private View emptyView;

    private List<String> supportedTypes = Arrays.asList(new String[]{"sticker", "reward_video"});
    private boolean autoSelectFirst = true;
    private StoryLikeSlideGroup slideGroup;
    private View closeView;
    private View targetView;
    private boolean isDialogMode;

    /**
     * Called whenever the product adapter reports a selection, so the header text, discount line
     * and subscribe action always follow the most recently chosen card.
     */
    private NewVCPSubAdapter.Listener subListener = new NewVCPSubAdapter.Listener() {
        @Override
        public void onProductSelected(PrimeProduct product, int type) {
            // The discounted layout is used only when the product has a first-period discount
            // above zero and a non-empty discount price; otherwise the plain description title is
            // shown and both discount views are hidden.
            if (product.getFirstDiscount() > 0 && !product.getSubscriptionDiscountPrice().isEmpty()) {
                titleText.setText(ResourceUtil.getString(R.string.universal_basic_note_update));
                discountText.setVisibility(View.VISIBLE);
                String priceUnit = "";
                // The unit stays empty for products that are none of minute, weekly or monthly,
                // which leaves a bare "/" after the discount price.
                if (product.isMinutesProduct()) {
                    priceUnit = ResourceUtil.getString(R.string.universal_unit_per_minute);
                } else if (product.isWeeklyProduct()) {
                    priceUnit = ResourceUtil.getString(R.string.universal_unit_per_week);
                } else if (product.isMonthProduct()) {
                    priceUnit = ResourceUtil.getString(R.string.universal_unit_per_month);
                }
                // For example, a store price of 9.99, a discount price of 4.99 and a weekly unit
                // give "（<del>9.99</del> > 4.99/unit）", which Html.fromHtml renders with the old
                // price struck through.
                String discountStr = "（<del>" + product.getStorePrice() + "</del> > " + product.getSubscriptionDiscountPrice() + "/" + priceUnit + "）";
                discountText.setText(Html.fromHtml(discountStr));
                discountPriceText.setVisibility(View.VISIBLE);
            } else {
                titleText.setText(ResourceUtil.getString(R.string.text_vcp_desc));
                discountText.setVisibility(View.GONE);
                discountPriceText.setVisibility(View.GONE);
            }
            // The listener is replaced on every selection, so a tap always purchases the product
            // captured by this call, not an earlier one.
            subscribeButton.setOnClickListener(v -> {
                StatisticUtils.event("POPUP_VCP_BTN_CLICK").putParam("source", sourceType).send();
                // Type 1 goes through purchaseProductFromActivity and every other type through
                // purchaseProduct. pageType starts at 1, giving purchase type 5 or 4; 7 and 6
                // apply only when pageType is 0.
                if (type == 1) {
                    int purchaseType = pageType == 0 ? 7 : 5;
                    presenter.purchaseProductFromActivity(sourceType, product, purchaseType);
                } else {
                    int purchaseType = pageType == 0 ? 6 : 4;
                    presenter.purchaseProduct(sourceType, product, purchaseType);
                }
            });
        }
    };

    /**
     * Opens the in-app web page with the given URL and title passed as extras. The intent is built
     * on the application context but started from this activity, so it joins the activity's task.
     */
    private void openWebPage(String url, String title) {
        Intent intent = new Intent(CCApplication.getInstance(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOAD_URL", url);
        bundle.putString("TITLE_TEXT", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Inflated with no parent because it is only used as the footer that showDescriptions adds
     * under the description list.
     */
    private void initEmptyView() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_vcp_desc_empty_layout, null);
    }

    public void setPresenter(NewVCPStoreContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Applies the dialog-mode system bar styling; it is called only from the dialog branch of
     * onCreate.
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .n0(R.color.transparent)
                .p0(true)
                .R(R.color.color_On_Surface_On_Scene_Mask)
                .T(true)
                .J();
    }

    private void initView() {
        // In dialog mode the swipe-to-dismiss container and close view both finish the activity;
        // the full-page layout uses the title bar's back action instead.
        if (isDialogMode) {
            slideGroup.setTargetView(targetView);
            slideGroup.setmListener(this::finish);
            closeView.setOnClickListener(v -> {finish();});
            // Swipe-to-dismiss is enabled only while the description list is scrolled to the top
            // (it cannot scroll up any further), so dragging down inside a scrolled list scrolls
            // it instead of closing the sheet. Returning false leaves the touch to the
            // RecyclerView.
            descRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean canUpdown = !descRecyclerView.canScrollVertically(-1);
                    slideGroup.setSlideEnabled(canUpdown);
                    return false;
                }
            });
        } else {
            titleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener.SimpleListener() {
                @Override
                public void onBackClicked() {
                    finish();
                }
            });
            titleView.setRightButton("", ResourceUtil.getDrawable(R.drawable.ic_round_close_1));
        }

        descRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        descRecyclerView.setItemAnimator(null);

        // Tapping the subscription status row opens the renewal dialogs; updateSubscriptionStatus
        // makes the row clickable only when the presenter allows renewal.
        findView(R.id.view_vcp_sub_status).setOnClickListener((view -> NewVCPStoreActivity.this.onUnsubscribeClick(view)));

        retryView.setOnClickListener((view -> NewVCPStoreActivity.this.onRetryClick(view)));
    }

    private void onUnsubscribeClick(View view) {
        showUnsubscribeDialog();
    }

    private void onRetryClick(View view) {
        reloadData();
    }

    /**
     * The null check covers taps that arrive before onCreate has created the presenter; the
     * presenter still ignores the call until its refresh flag is set.
     */
    private void reloadData() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * A subscribed user sees the expiry date and the status row; an unsubscribed user sees the
     * product list. Both areas were hidden by showSubscriptionInfo beforehand, so only one of them
     * becomes visible.
     */
    private void updateSubscriptionStatus(VCPSubsInfo subsInfo, VCPStatusInfo statusInfo) {
        if (statusInfo.isSubscribed()) {
            priceText.setText(ResourceUtil.getString(R.string.valid_until) + TimeUtil.formatDate(statusInfo.getValidUntil()));
            subsStatusView.setVisibility(View.VISIBLE);
            // The link styling and the row's clickability both come from canRenew, so the text
            // looks tappable exactly when tapping it does something.
            if (presenter.canRenew()) {
                TextViewKtxKt.applyLinkStyle(priceText);
            } else {
                TextViewKtxKt.clearLinkStyle(priceText);
            }
            subsStatusView.setClickable(presenter.canRenew());
        } else {
            // The list is built when either list is non-null; updateSubList still skips the update
            // if both lists together are empty.
            if (subsInfo.getMinuteProducts() != null || subsInfo.getMonthProducts() != null) {
                updateSubList(subsInfo.getMinuteProducts(), subsInfo.getMonthProducts());
            }
        }
    }

    /**
     * Counts products across both lists, treating a null list as size zero; with no products it
     * returns and leaves the list, button and scroll area hidden.
     */
    private void updateSubList(List<PrimeProduct> minutes, List<PrimeProduct> months) {
        int productCount = (minutes != null ? minutes.size() : 0) + (months != null ? months.size() : 0);
        if (productCount < 1) {
            return;
        }
        // The adapter and its horizontal layout manager are created once on the first non-empty
        // result; later refreshes only replace the products.
        if (subAdapter == null) {
            subAdapter = new NewVCPSubAdapter();
            subRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            subAdapter.setListener(subListener);
            subRecyclerView.setAdapter(subAdapter);
            subRecyclerView.setItemAnimator(null);
        }
        subAdapter.setProducts(minutes, months);
        subRecyclerView.setVisibility(View.VISIBLE);
        subscribeButton.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the consent sentence and makes the terms-of-service and privacy-policy phrases
     * tappable. indexOf finds each phrase's first occurrence; if either phrase is missing from the
     * formatted string, plain text is shown with no links.
     */
    public void setupTermsText() {
        String service = ResourceUtil.getString(R.string.text_terms_service);
        String policy = ResourceUtil.getString(R.string.text_vip_hint_privacy_policy);
        String allContent = ResourceUtil.getFormattedString(R.string.universal_hint_recharge_confirm, service, policy);
        int start1 = allContent.indexOf(service);
        int start2 = allContent.indexOf(policy);
        if (start1 != -1 && start2 != -1) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(allContent);
            spannableStringBuilder.setSpan(new TermsServiceClickSpan(), start1, service.length() + start1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new PrivacyPolicyClickSpan(), start2, policy.length() + start2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The transparent highlight hides the default press highlight, and LinkMovementMethod
            // is needed for the ClickableSpans to receive taps at all.
            termsText.setHighlightColor(Color.TRANSPARENT);
            termsText.setText(spannableStringBuilder);
            termsText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            termsText.setText(allContent);
        }
    }

    /**
     * Opens the terms of service page; the link keeps the default ClickableSpan underline and only
     * its color is changed.
     */
    private class TermsServiceClickSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            // Clears the background of the tapped TextView itself, not just the span.
            widget.setBackgroundColor(Color.TRANSPARENT);
            openWebPage(AppConstant.Common.TERMS_OF_SERVICE_URL,
                    ResourceUtil.getString(R.string.text_terms_service));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(R.color.color_Primary_Variant_Default));
        }
    }

    /**
     * Opens the privacy policy page and draws the link in the primary variant color with an
     * explicit underline.
     */
    private class PrivacyPolicyClickSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            widget.setBackgroundColor(Color.TRANSPARENT);
            openWebPage(AppConstant.Common.PRIVACY_POLICY_URL,
                    ResourceUtil.getString(R.string.text_vip_hint_privacy_policy));
        }

        @Override
        public void updateDrawState(TextPaint ds) {

            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(R.color.color_Primary_Variant_Default));
            ds.setUnderlineText(true);
        }
    }

    /**
     * Renewal goes through two dialogs. The first shows the current status text from priceText;
     * confirming it opens a second dialog, and only confirming that one calls
     * presenter.renewSubscription with the current pageType. The fast-click guard stops repeated
     * taps from stacking dialogs.
     */
    public void showUnsubscribeDialog() {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        SubscriptionTipDialog dialog = new SubscriptionTipDialog();
        dialog.setContentText(priceText.getText().toString());
        dialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
            @Override
            public void onCancel() {

            }

            @Override
            public boolean onConfirm() {
                UnSubscribeDialog unSubscribeDialog = new UnSubscribeDialog();
                unSubscribeDialog.setContentText(ResourceUtil.getString(R.string.vip_subscribe_dialog_button));
                unSubscribeDialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public boolean onConfirm() {
                        presenter.renewSubscription(pageType);
                        unSubscribeDialog.dismissDialog();
                        return false;
                    }
                });
                // The second dialog is shown before the first is dismissed, so the first dialog's
                // listener can still reach the activity's fragment manager.
                unSubscribeDialog.showDialog(NewVCPStoreActivity.this.getSupportFragmentManager());
                dialog.dismissDialog();
                return false;
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public boolean isActive() {
        throw null;
    }

    @Override
    public void showDescriptions(VCPDescription[] ds, boolean isBasicType) {
        if (ds == null || ds.length == 0) {
            return;
        }
        boolean showExpandButton = false;
        for (VCPDescription d : ds) {
            if (d.isBasicType()) {
                basicDescriptions.add(d);
            }
        }
        if (descAdapter == null) {
            descAdapter = new NewVcpDecsAdapter();
            // Clears any selection flag on the incoming descriptions before they are handed to the
            // adapter.
            for (VCPDescription d : ds)
                d.setSelected(false);
            descAdapter.setDescriptions(Arrays.asList(ds));
            // Both basic-type mode and the expand button depend on the presenter's configs being
            // loaded and the status being basic type. For example, configs present and isBasicType
            // true turns both on; with no configs both are off, because the local showExpandButton
            // is always false here.
            descAdapter.setBasicTypeMode(presenter.getVcpConfigs() != null && isBasicType);
            descAdapter.setShowExpandButton(presenter.getVcpConfigs() != null && isBasicType ? true:showExpandButton);
            // The adapter is wrapped so that emptyView can be attached as a footer below the
            // descriptions.
            SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(this.descAdapter);
            smartRecyclerAdapter.addFooterView(emptyView);
            descRecyclerView.setAdapter(smartRecyclerAdapter);
        }
    }

    @Override
    public void showSubscriptionInfo(VCPSubsInfo subsInfo,
                                     VCPStatusInfo statusInfo,
                                     boolean needRefresh,
                                     @Nullable VCPConfigs vcpConfigs) {
        // Every section is hidden first, so a change from unsubscribed to subscribed, or the
        // reverse, never leaves the previous state's views on screen; updateSubscriptionStatus
        // then shows whatever applies.
        subRecyclerView.setVisibility(View.GONE);
        subscribeButton.setVisibility(View.GONE);
        subsStatusView.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        updateSubscriptionStatus(subsInfo, statusInfo);
        setupTermsText();
    }

    @Override
    protected void onNetworkAvailable() {
        super.onNetworkAvailable();
        // When the connection returns, the offline view is hidden, and a refresh is requested only
        // if descriptions were never shown, since descAdapter stays null until the first
        // successful description load.
        if (noNetworkView != null && noNetworkView.getVisibility() == View.VISIBLE) {
            noNetworkView.setVisibility(View.GONE);
        }

        if (descAdapter == null && presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            showLoadingView();
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void showLoadFailed() {
        showCustomToast(R.drawable.bg_loop_gradient_close_btn,
                DensityUtil.dp2px(73f),
                DensityUtil.dp2px(22f),
                ResourceUtil.getString(R.string.col_base_error_hint));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The IS_DIALOG extra picks the layout, and with it the views that exist. slideGroup,
        // closeView and targetView are looked up only in dialog mode and stay null otherwise.
        isDialogMode = getIntent().getBooleanExtra("IS_DIALOG", false);
        if (isDialogMode) {
            setContentView(R.layout.activity_new_vcp_store_dialog_layout);
            slideGroup = (StoryLikeSlideGroup) findViewById(R.id.slide_group);
            closeView = findViewById(R.id.close_view);
            targetView = findViewById(R.id.diloag_group);
            // 自定义沉浸式
            initImmersionBar();

        } else {
            setContentView(R.layout.activity_new_vcp_store_layout);
        }


        // originSourceType keeps the source the screen was opened with; sourceType is the value
        // sent with analytics and purchases.
        sourceType = getIntent().getStringExtra("SOURCE_TYPE");
        originSourceType = sourceType;

        titleView = (CustomTitleView) findViewById(R.id.title_view);
        descRecyclerView = (RecyclerView) findViewById(R.id.rv_vcp_desc);
        subRecyclerView = (RecyclerView) findViewById(R.id.rv_vcp_sub);
        subscribeButton = (LinearLayout) findViewById(R.id.ll_vcp_sub);
        priceText = (TextView) findViewById(R.id.tv_vcp_price);
        subsStatusView = (View) findViewById(R.id.view_vcp_sub_status);
        scrollView = (ScrollView) findViewById(R.id.sv_alipay);
        termsText = (TextView) findViewById(R.id.tv_subscribe_terms);
        bottomDivider = (View) findViewById(R.id.view_vcp_bottom_divider);
        titleText = (TextView) findViewById(R.id.title_text);
        discountText = (TextView) findViewById(R.id.discount_text);
        discountPriceText = (TextView) findViewById(R.id.tv_origin_price_title);
        noNetworkView = findView(R.id.vs_network_error);
        retryView = findView(R.id.retry_status_view);
        // The presenter is created before initView and before any lifecycle callback that can call
        // into it.
        setPresenter(new NewVCPStorePresenter(this, this));
        initView();

        // Entry analytics are sent only when a source type was passed in.
        if (!TextUtils.isEmpty(sourceType)) {
            AnalyticsUtil.getInstance().logEvent("VCP_STORE_ENTER", "source", sourceType);
            DwhAnalyticUtil.getInstance().logEvent("VCP_STORE_ENTER", "source", sourceType);
        }

        // Stores the time this store was last opened under the LAST_ENTER_VCP_STORE_AD key.
        SharedPrefUtils.getInstance().putLong("LAST_ENTER_VCP_STORE_AD", TimeUtil.currentTimeMillis());
        initEmptyView();
        SlideClearConditionHelper.getInstance().onPageEnter();
    }

    @Override
    protected void onDestroy() {
        // Detaching the presenter first makes any callback that arrives later see isViewDetached
        // and skip updating this screen.
        presenter.onDestroy();
        SlideClearConditionHelper.getInstance().onPageExit();
        super.onDestroy();
        // Leaving the store without a successful purchase, when it was opened from the sticker
        // source, posts an event so that flow can react to the unfinished purchase.
        if (!hasPurchased && "sticker".equals(sourceType)) {
            EventBus.getDefault().post(new BeautyVcpGuideNotPurchaseEvent());
        }
    }

    @Override
    protected void onResume() {
        // Cleared on resume and set in onSaveInstanceState, so it is true only between state
        // saving and the next resume.
        isInstanceSaved = false;
        super.onResume();
        // The offline view is shown only when nothing has loaded yet; content that is already on
        // screen stays visible while offline.
        if (!NetWorkStateManager.isNetworkAvailable()) {
            if (descAdapter == null) {
                noNetworkView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        isInstanceSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the screen starts, the presenter refreshes if a payment callback has already
        // set its refresh flag, for example on returning from the background.
        presenter.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPStatusRefresh(SubscriptionChangedMessageEvent event) {
        presenter.refresh();
    }

    @Override
    public void onSubscribeSuccess(VCPStatusInfo statusInfo) {
        // Shows the success tip for 5000 ms and records the purchase so onDestroy does not post
        // the not-purchased event.
        showTopTip(0, ResourceUtil.getString(R.string.text_prompt_subscribe_success2), 5000);
        hasPurchased = true;
    }

    @Override
    protected void onPaymentAvailable() {
        if (presenter != null) {
            presenter.setNeedRefresh(true);
        }
    }

    @Override
    protected void onPaymentUnavailable() {
        if (presenter != null) {
            presenter.setNeedRefresh(false);
        }
    }
}
