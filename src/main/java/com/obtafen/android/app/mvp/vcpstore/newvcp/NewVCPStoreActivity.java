/*
 * Shows the VCP store screen, either as a full page or, when the IS_DIALOG extra is true, as a
 * slide-to-dismiss sheet. onCreate picks the layout, looks up the views and creates the presenter,
 * which answers through the Contract.View callbacks. showDescriptions fills the benefit list.
 * showSubscriptionInfo hides the purchase area, then shows either the expiry status or the product
 * picker. Choosing a product rewires the buy button to subscribe or purchase through the
 * presenter, while the status row leads through two confirmation dialogs to unsubscribe. EventBus
 * subscription changes trigger a presenter refresh, and onDestroy undoes the registration and
 * scheduling done in onCreate.
 */
package com.obtafen.android.app.mvp.vcpstore.newvcp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
    RecyclerView recyclerView;
    RecyclerView subsRecyclerView;
    LinearLayout subsContainer;
    TextView statusText;
    View statusView;
    ScrollView scrollView;
    TextView termsText;
    View footerView;
    TextView priceText;
    TextView originalPriceText;
    TextView discountText;
    private NewVcpDecsAdapter descAdapter;
    private NewVCPSubAdapter subAdapter;
    /**
     * Assigned in onCreate through setPresenter. onStart and onDestroy call it without a null
     * check, while the visibility, refresh and reload paths check for null first.
     */
    private NewVCPStoreContract.Presenter presenter;
    private View headerView;
    /**
     * slideGroup, closeView and contentView are assigned only when isDialog is true, and initViews
     * uses them only in that branch.
     */
    private StoryLikeSlideGroup slideGroup;
    private View closeView;
    private View networkErrorView;
    private View contentView;
    private View refreshView;

    private String sourceType;
    private String source;
    private boolean isStateSaved;

    /**
     * Set by onPurchaseSuccess. onDestroy reads it to decide whether to post the not-purchased
     * event for the sticker source.
     */
    private boolean purchased = false;
    private List<VCPDescription> descriptions = new ArrayList<>(); // 只存放基础权益
    /**
     * Starts at 1. The buy button maps it to a store type, and the unsubscribe confirmation passes
     * it to the presenter.
     */
    private int subsType = 1;

    /**
     * Read from the IS_DIALOG extra in onCreate. It chooses the layout, the window styling and
     * which navigation views get wired.
     */
    private boolean isDialog;
    private List<String> sourceTypes = Arrays.asList("sticker", "reward_video");

    private boolean canPurchase = true;

    /**
     * Called by the product adapter when a product is chosen. It updates the price labels and
     * replaces the buy button's click listener, so the button always acts on the latest product
     * and mode.
     */
    private NewVCPSubAdapter.Listener subListener = new NewVCPSubAdapter.Listener() {
        @Override
        public void onProductSelected(PrimeProduct product, int mode) {
            // The discount layout needs both a positive first discount and a non-empty discount
            // price. Otherwise the plain price label is shown and the two extra labels are hidden.
            if (product.getFirstDiscount() > 0 && !product.getSubscriptionDiscountPrice().isEmpty()) {
                priceText.setText(ResourceUtil.getString(R.string.subscription_msg6));
                originalPriceText.setVisibility(View.VISIBLE);
                // The period label is checked in order: minutes, then weekly, then monthly. Any
                // other product gets an empty suffix.
                String productTime = product.isMinutesProduct() ? ResourceUtil.getString(R.string.msg_ppt_vip_time_min) : (product.isWeeklyProduct() ? ResourceUtil.getString(R.string.msg_ppt_week) : (product.isMonthProduct() ? ResourceUtil.getString(R.string.msg_ppt_month_s) : ""));
                String strike = "<del>" + product.getStorePrice() + "</del>";
                String money = product.getSubscriptionDiscountPrice();
                // For example, store price 9.99, discount price 4.99 and a weekly product give
                // （<del>9.99</del> > 4.99/ plus the week label）. The string is then parsed as HTML
                // so the tag marks the old price.
                String des = "（" + strike + " > " + money + "/" + productTime + "）";
                originalPriceText.setText(Html.fromHtml(des));
                discountText.setVisibility(View.VISIBLE);
            } else {
                priceText.setText(ResourceUtil.getString(R.string.subscription_msg4));
                originalPriceText.setVisibility(View.GONE);
                discountText.setVisibility(View.GONE);
            }
            subsContainer.setOnClickListener(v -> {
                StatisticUtils.event("POPUP_VCP_BTN_CLICK").addParam("source", source).track();

                // Mode 1 subscribes and any other mode makes a one-off purchase. With subsType at
                // its initial 1 these pass 5 and 4, and 7 and 6 only when subsType is 0.
                if (mode == 1) {
                    int subsStoreType = subsType == 0 ? 7 : 5;
                    presenter.subscribe(source, product, subsStoreType);
                } else {
                    int pST = subsType == 0 ? 6 : 4;
                    presenter.purchase(source, product, pST);
                }
            });
        }
    };


    private void openWebPage(String webUrl, String title) {
        // The application context only names the target class. The intent is started from this
        // activity and carries the URL and the page title under LOAD_URL and TITLE_TEXT.
        Intent intent = new Intent(CCApplication.getInstance(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOAD_URL", webUrl);
        bundle.putString("TITLE_TEXT", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void inflateHeader() {
        // Inflated without a parent and attached later as the list header in showDescriptions, so
        // it must exist before the presenter first calls that method.
        headerView = LayoutInflater.from(this).inflate(R.layout.byebg_header_view_new, null);
    }

    /**
     * Shows the product picker only when the two lists hold at least one product between them.
     * Null counts as empty, so a null list plus an empty list returns early and the area stays
     * hidden.
     */
    private void showProducts(List<PrimeProduct> subscriptionProductList, List<PrimeProduct> inAppProductList) {
        int subSize = subscriptionProductList != null ? subscriptionProductList.size() : 0;
        int inAppSize = inAppProductList != null ? inAppProductList.size() : 0;
        if (subSize + inAppSize < 1) {
            return;
        }
        // The horizontal adapter is built once and reused, so later calls only replace its
        // products.
        if (subAdapter == null) {
            subAdapter = new NewVCPSubAdapter();
            subsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            subAdapter.setListener(subListener);
            subsRecyclerView.setAdapter(subAdapter);
            subsRecyclerView.setItemAnimator(null);
        }
        subAdapter.setProducts(subscriptionProductList, inAppProductList);
        subsRecyclerView.setVisibility(View.VISIBLE);
        subsContainer.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        if (isDialog) {
            slideGroup.setTargetView(contentView);
            slideGroup.setmListener(this::finish);
            closeView.setOnClickListener(this::onCloseClicked);
            // Enables the sheet's drag interception only when the list cannot scroll further up. A
            // drag at the top therefore moves the sheet, while other drags scroll the list.
            // Returning false lets the list still handle the touch.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean canScrollUp = recyclerView.canScrollVertically(-1);
                    canScrollUp = !canScrollUp;
                    slideGroup.setInterceptEnabled(canScrollUp);
                    return false;
                }
            });
        } else {
            titleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener.SimpleListener() {
                @Override
                public void onLeftClick() {
                    NewVCPStoreActivity.this.finish();
                }
            });
            titleView.setLeftButton("", ResourceUtil.getDrawable(R.drawable.ic_vcp_back_new));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        // This is the same view as statusView. bindSubscriptionStatus later sets its clickable
        // flag, which decides whether a tap opens the unsubscribe dialog.
        findView(R.id.status_container).setOnClickListener(this::onUnsubscribeClicked);
        refreshView.setOnClickListener(this::onRefreshClicked);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onUnsubscribeClicked(View view) {
        showUnsubscribeDialog();
    }

    private void onRefreshClicked(View view) {
        refreshData();
    }

    private void refreshData() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * Runs after showSubscriptionInfo has hidden the status row and the product area. A VIP user
     * gets the expiry row back, and anyone else gets the product picker if either product list is
     * non-null.
     */
    private void bindSubscriptionStatus(VCPSubsInfo subsInfo, VCPStatusInfo vcpStatus) {
        if (vcpStatus.isVip()) {
            String expiredTime = TimeUtil.formatDate(vcpStatus.getVipEndAt());
            String status = ResourceUtil.getString(R.string.msg_ppt_expires) + expiredTime;
            statusText.setText(status);
            statusView.setVisibility(View.VISIBLE);

            // The arrow and the clickability both follow presenter.isSubscribed, so the row opens
            // the unsubscribe flow only for an active subscription.
            if (presenter.isSubscribed()) {
                TextViewKtxKt.showArrow(statusText);
            } else {
                TextViewKtxKt.hideArrow(statusText);
            }
            statusView.setClickable(presenter.isSubscribed());
        } else {
            if (subsInfo.getMultiProducts() != null || subsInfo.getMultiPurchaseProducts() != null) {
                showProducts(subsInfo.getMultiProducts(), subsInfo.getMultiPurchaseProducts());
            }
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    protected void onPageShow() {
        if (presenter != null) {
            presenter.setVisibleState(true);
        }
    }

    @Override
    protected void onPageHide() {
        if (presenter != null) {
            presenter.setVisibleState(false);
        }
    }

    @Override
    public void showDescriptions(VCPDescription[] advancedDesc, boolean expanded) {
        // Null or empty input leaves the list as it was.
        if (advancedDesc == null || advancedDesc.length == 0) {
            return;
        }

        /** 这里只存放基础权益 */
        for (VCPDescription desc : advancedDesc) {
            if (desc.isBasicType()) {
                descriptions.add(desc);
            }
        }

        // The adapter is built only on the first non-empty call, and later calls do not change
        // what the list shows.
        if (descAdapter == null) {
            descAdapter = new NewVcpDecsAdapter();
            // Clears every item's selection before the list is first shown.
            for (VCPDescription desc : advancedDesc) {
                desc.setSelected(false);
            }
            descAdapter.setDescriptions(Arrays.asList(advancedDesc));
            // Both flags are true only when the presenter holds configs and expanded is true.
            descAdapter.setBasicMode(presenter.getConfigs() != null && expanded);
            descAdapter.setExpanded(presenter.getConfigs() != null && expanded);
            SmartRecyclerAdapter adapter = new SmartRecyclerAdapter(descAdapter);
            // The view from inflateHeader becomes the first row above the benefits.
            adapter.setHeaderView(headerView);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showTipBubble() {
        // The bubble size is given in dp, 73 wide by 22 high, and converted to pixels.
        showTip(R.drawable.byebg_bg_drawable_annual_subscription, DensityUtil.dpToPx(73f), DensityUtil.dpToPx(22f), ResourceUtil.getString(R.string.subscription_msg10));
    }

    /**
     * Builds the terms line from subscription_msg7 with the two link titles filled in, then makes
     * each title tappable.
     */
    public void bindTermsText() {
        String terms = ResourceUtil.getString(R.string.terms_title);
        String privacy = ResourceUtil.getString(R.string.byebg_privacy_policy);
        String text = ResourceUtil.formatString(R.string.subscription_msg7, terms, privacy);
        // indexOf finds the first occurrence. In "By continuing you agree to Terms and Privacy
        // Policy", Terms starts at 27, so its span covers 27 to 32.
        int indexTerms = text.indexOf(terms);
        int indexPrivacy = text.indexOf(privacy);
        // If the formatted text lacks either title, it is shown without any links.
        if (indexTerms == -1 || indexPrivacy == -1) {
            termsText.setText(text);
        } else {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
            spannableString.setSpan(new TermsServiceClickSpan(), indexTerms, indexTerms + terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new PrivacyPolicyClickSpan(), indexPrivacy, indexPrivacy + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight colour hides the tap highlight on the links.
            termsText.setHighlightColor(Color.TRANSPARENT);
            termsText.setText(spannableString);
            // LinkMovementMethod is what routes taps on the text to the ClickableSpans.
            termsText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onPurchaseSuccess(VCPStatusInfo vcpStatus) {
        showTip(0, ResourceUtil.getString(R.string.subscription_msg13), 5000);
        purchased = true;
    }

    /**
     * 取消订阅
     */
    public void showUnsubscribeDialog() {
        // Ignores a rapid second tap so the dialog is not opened twice.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        SubscriptionTipDialog dialog = new SubscriptionTipDialog();
        // The first dialog repeats the current expiry text from the status row.
        dialog.setMessage(statusText.getText().toString());
        dialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
            @Override
            public void onCancel() {
            }

            @Override
            public boolean canDismissOnConfirm() {
                // Confirming the first dialog opens this second one and then dismisses the first.
                // Confirming the second asks the presenter to unsubscribe with subsType and
                // dismisses itself.
                UnSubscribeDialog subscribeDialog = new UnSubscribeDialog();
                subscribeDialog.setMessage(ResourceUtil.getString(R.string.msg_ppt_unsubscribe_title));
                subscribeDialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public boolean canDismissOnConfirm() {
                        presenter.unsubscribe(subsType);
                        subscribeDialog.dismissDialog();
                        return false;
                    }
                });
                subscribeDialog.showDialog(getSupportFragmentManager());

                dialog.dismissDialog();
                return false;
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }

    public boolean isSupportPayment() {
        throw null;
    }

    /** The sheet sits over the page below: a clear status bar over a masked navigation bar. */
    private void setupDialogWindow() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_On_Surface_On_Scene_Mask)
                .navigationBarDarkIcon(true)
                .init();
    }

    public void setPresenter(NewVCPStoreContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onVIPStatusRefresh receives events for
        // the activity's whole life.
        EventBus.getDefault().register(this);
        isDialog = getIntent().getBooleanExtra("IS_DIALOG", false);
        // The layout must be set before any findViewById call. Only the dialog layout supplies the
        // slide group, close button and content view.
        if (isDialog) {
            setContentView(R.layout.byebg_new_vcp_windows);
            slideGroup = findViewById(R.id.slide_group);
            closeView = findViewById(R.id.iv_close);
            contentView = findViewById(R.id.ll_content);
            setupDialogWindow();
        } else {
            setContentView(R.layout.byebg_new_vcp_activity);
        }


        // The same extra fills both sourceType and source. source then feeds analytics, purchases
        // and the check in onDestroy.
        sourceType = source = getIntent().getStringExtra("SOURCE_TYPE");

        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recycler_view_detail);
        subsRecyclerView = findViewById(R.id.subs_recyclerView);
        subsContainer = findViewById(R.id.subs_container);
        statusText = findViewById(R.id.status_text);
        statusView = findViewById(R.id.status_container);
        scrollView = findViewById(R.id.svImageContainer);
        termsText = findViewById(R.id.terms_text);
        footerView = findViewById(R.id.footer_view);
        priceText = findViewById(R.id.price_text);
        originalPriceText = findViewById(R.id.ori_price_text);
        discountText = findViewById(R.id.discount_text);
        networkErrorView = findView(R.id.vis_network_error);
        refreshView = findView(R.id.tv_refresh);

        // The presenter is created and stored before initViews wires the handlers that call it.
        NewVCPStorePresenter presenter = new NewVCPStorePresenter(this, this);
        setPresenter(presenter);
        initViews();

        // Entry analytics are logged only when a source was passed.
        if (!TextUtils.isEmpty(source)) {
            AnalyticsUtil.getInstance().logEvent("VCP_STORE_ENTER", "source", source);
            DwhAnalyticUtil.getInstance().logEvent("VCP_STORE_ENTER", "source", source);
        }
        SharedPrefUtils.getInstance().putLong("LAST_ENTER_VCP_STORE_AD", TimeUtil.currentTimeMillis());
        inflateHeader();

        // Paired with scheduleShowNow in onDestroy.
        SlideClearConditionHelper.getInstance().cancelScheduled();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and the event subscription before the base class teardown.
        presenter.onDestroy();
        EventBus.getDefault().unregister(this);
        SlideClearConditionHelper.getInstance().scheduleShowNow();
        super.onDestroy();

        // Leaving the store without a purchase after opening it from the sticker source posts
        // BeautyVcpGuideNotPurchaseEvent.
        if (!purchased && "sticker".equals(source)) {
            EventBus.getDefault().post(new BeautyVcpGuideNotPurchaseEvent());
        }
    }

    @Override
    protected void onResume() {
        isStateSaved = false;
        super.onResume();
        // The network error view covers the page only when offline and no benefit list has been
        // built yet.
        if (!NetWorkStateManager.isNetworkAvailable() && descAdapter == null) {
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        isStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPStatusRefresh(SubscriptionChangedMessageEvent msg) {
        presenter.refresh();
    }

    /**
     * Hides the error view, and reloads only if the benefit list was never built.
     */
    protected void onReload() {
        if (networkErrorView != null && networkErrorView.getVisibility() == View.VISIBLE) {
            networkErrorView.setVisibility(View.GONE);
        }

        if (descAdapter == null && presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void showSubscriptionInfo(VCPSubsInfo subsInfo, VCPStatusInfo vcpStatus, boolean originalVCP, @Nullable VCPConfigs configs) {
        // Hides the status row and the whole purchase area first, so only what
        // bindSubscriptionStatus shows again stays visible. originalVCP and configs are not read
        // here.
        subsRecyclerView.setVisibility(View.GONE);
        subsContainer.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);

        bindSubscriptionStatus(subsInfo, vcpStatus);
        bindTermsText();
    }

    private class TermsServiceClickSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            // Clears the tapped view's background before opening the terms page.
            view.setBackgroundColor(Color.TRANSPARENT);
            openWebPage("https://www.app.example/terms.html", ResourceUtil.getString(R.string.terms_title));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(R.color.FdC3));
        }
    }

    private class PrivacyPolicyClickSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            view.setBackgroundColor(Color.TRANSPARENT);
            openWebPage("https://www.app.example/privacy.html", ResourceUtil.getString(R.string.byebg_privacy_policy));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Both links are drawn in FdC3, and the privacy link is also underlined.
            ds.setColor(ResourceUtil.getColor(R.color.FdC3));
            ds.setUnderlineText(true);
        }
    }
}
