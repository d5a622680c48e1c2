/*
 * Drives the membership store screen as the view half of an MVP pair. onCreate picks one of four
 * layouts from the IS_DIALOG extra and the experiment group, binds the views, creates the
 * presenter and works out from the SOURCE_TYPE and ANCHOR_KEY extras which benefit banner to jump
 * to first. The presenter then pushes data back through showBanners, updateStoreState and the
 * purchase and rebate callbacks, while button clicks lead into requestPurchase, the rebate dialogs
 * and a two-step unsubscribe dialog chain. Banner page changes send a per-page analytics event,
 * plus a one-time success event once every distinct page has been selected. Lifecycle calls are
 * forwarded to the presenter, and a subscription-changed bus event triggers a refresh.
 */
package com.obtafen.android.app.mvp.vcpstore;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.VCPDescription;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.event.BeautyVcpGuideNotPurchaseEvent;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.helper.VcpExperimentGroupHelper;
import com.obtafen.android.app.mvp.common.BasePaymentActivity;
import com.obtafen.android.app.mvp.discover.dialog.VcpRebateGuideDialog;
import com.obtafen.android.app.mvp.discover.dialog.VcpRebateReclaimSuccessDialog;
import com.obtafen.android.app.mvp.store.ui.ColorShapeHintView;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.mvp.webview.WebViewActivity;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.business.ReddotUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.StoryLikeSlideGroup;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;
import com.jude.rollviewpager.RollPagerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VCPStoreActivity extends BasePaymentActivity implements VCPStoreContract.View {

    private static final Logger logger = LoggerFactory.getLogger(VCPStoreActivity.class);

    // ==================== 静态常量 ====================
    /**
     * 根据source指定显示哪一个权益
     */
    public static final Map<String, String> discountKeyMap = new HashMap<String, String>() {
        {
            // Maps an entry source to the benefit key whose banner is shown first; initDesIndex2
            // looks sources up here, so a source missing from this map leaves the initial key
            // unset unless the treatment-group map below supplies one.
            put("gender", "gender_discount");
            put("regional", "region_discount");
            put("reward_video", "free_match_unlimited");
            put("rear_camera", "rear_camera");
            put("me_banner","vcp_badge");
            put("sticker", "beauty_effect");
        }
    };

    /**
     * 实验组中根据source指定显示哪一个权益（覆盖上方逻辑）
     */
    public static final Map<String, String> optionUnlockKeyMap = new HashMap<String, String>() {
        {
            // Consulted after discountKeyMap and only in the treatment group, so for "gender" and
            // "regional" these keys replace the ones above; every other source keeps the
            // discountKeyMap result.
            put("gender", "gender_option_unlock");
            put("regional", "region_option_unlock");
        }
    };

    // ==================== VCP核心View ====================
    /** VCP权益轮播 */
    RollPagerView bannerPager;
    LinearLayout productListLayout;
    LinearLayout emptyStateLayout;
    LinearLayout subscribedLayout;
    /** 底部提示文本 */
    TextView extraInfoView;
    /** 到期时间，位于subscribedLayout中 */
    TextView expiryTimeView;
    RecyclerView productRecycler;
    /** Title */
    CustomTitleView titleView;
    /** 背景 */
    View backgroundView;
    /** 内容 */
    View contentView;
    /**
     * Along with saveCoinsContainer, rebateContainer and rebateDivider, these views are hidden at
     * the start of every updateStoreState. Only saveCoinsView or the rebate views are shown again,
     * and only for a subscriber outside the treatment group with non-null configs.
     */
    TextView saveCoinsView;
    View saveCoinsContainer;
    View rebateContainer;
    TextView rebateFeeView;
    View rebateDivider;
    /**
     * Shown only in the treatment group; its text is rewritten on each product selection by
     * productSelectListener.
     */
    TextView priceHintView;

    // ==================== 滑动Dialog布局控件 ====================
    /** 外层遮罩 */
    private View overlayView;
    /** 权益列表 */
    private ScrollView scrollView;
    /** 上滑下滑关闭控制 */
    private StoryLikeSlideGroup slideGroup;

    // ==================== 数据 ====================
    private VCPStoreContract.Presenter presenter;
    /**
     * 进入VCPStore的source，有可能指定显示哪一个VIP权益
     */
    private String sourceType;
    /**
     * 进入VCPStore时的原始source
     */
    private String enterSourceType;
    /**
     * 指定Banner对应权益Key
     */
    private String initialDesKey;
    /** 预选商品id */
    private String selectionId;
    /** 是否滑动Dialog布局 */
    private boolean isDialogMode;
    /** Banner滑动上报，是否已经发送success埋点 */
    private boolean successLogged = false;
    /**
     * 已展示过的Banner下标，全部展示过后上报success埋点
     */
    private Map<Integer, String> shownBannerKeys = new HashMap<>();
    /** 是否本次购买VIP */
    private boolean isPurchased = false;

    /**
     * Created on the first initBanner call and reused afterwards, so the pager setup inside that
     * branch runs once per activity.
     */
    private VCPDesBannerAdapter bannerAdapter;
    /**
     * Created on the first initProductList call; the grid's column count is fixed at that moment
     * by the experiment group.
     */
    private VCPProductAdapter productAdapter;
    /** 根据initialDesKey 指定的Banner对应下标 */
    private int selectedBannerIndex;
    /** 是否已保存实例状态 */
    private boolean instanceStateSaved;
    /** 最新的Banner数据，供滑动监听使用 */
    private VCPDescription[] bannerDescriptions;
    /** Banner滑动监听是否已添加 */
    private boolean bannerListenerAdded;

    // ==================== 业务代码 ====================
    /** 滑动Dialog布局 */
    private void initView2() {
        backgroundView.setBackgroundColor(ResourceUtil.getColor(2131099961));

        // slideGroup, overlayView and scrollView are only looked up in onCreate when IS_DIALOG is
        // set, so this method must only run in dialog mode or these fields are null. Slide
        // gestures move contentView, and a finished slide closes the page through exitPage.
        slideGroup.setTargetView(contentView);
        slideGroup.setmListener(this::exitPage);

        overlayView.setOnClickListener(this::onOverlayClicked);
        // On each touch this decides whether the slide group may intercept: only when the list
        // cannot scroll further up. A downward drag therefore scrolls the list first and only
        // starts closing the sheet once the list is at its top.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 当scrollView滑动到顶部时，允许拦截滑动事件
                boolean scrollToTop = !scrollView.canScrollVertically(-1);
                slideGroup.setInterceptEnabled(scrollToTop);
                return false; // 将事件继续传递给下一个控件进行处理，非消费事件
            }
        });
    }

    /** 初始化banner */
    private void initBanner(VCPDescription[] descriptions) {
        // Pager geometry and adapter are configured only on the first call; later calls just
        // replace the data.
        if (bannerAdapter == null) {
            bannerAdapter = new VCPDesBannerAdapter(bannerPager);
            // 设置每个 item 之间的宽度边距
            bannerPager.getViewPager().setPageMargin(DensityUtil.dp2px(10f));
            bannerPager.getViewPager().setClipChildren(false);
            // 设置左右及底部边距
            ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(bannerPager.getViewPager().getLayoutParams());
            layoutParams.setMargins(DensityUtil.dp2px(20f), 0, DensityUtil.dp2px(20f), DensityUtil.dp2px(20f));
            bannerPager.getViewPager().setLayoutParams(layoutParams);
            bannerPager.setAdapter(bannerAdapter);

            // 这里手动添加小白点
            bannerPager.setHintView(new ColorShapeHintView(this, ResourceUtil.getColor(2131100856), ResourceUtil.getColor(2131099769)));
            // Keeps three pages on each side of the current one alive, so nearby banners are not
            // rebuilt while swiping.
            bannerPager.getViewPager().setOffscreenPageLimit(3);
        }
        // Both page listeners read bannerDescriptions, so replacing it here makes an already
        // registered listener report keys from the new data.
        bannerAdapter.setDescriptions(descriptions);
        bannerDescriptions = descriptions;

        // With no anchor key this reports the first banner and registers the shared listener. With
        // null or empty data nothing is reported or registered, and a pending anchor is kept for
        // the next call.
        if (descriptions == null || TextUtils.isEmpty(initialDesKey)) {
            if (descriptions != null && descriptions.length > 0) {
                StatisticUtils.newEvent("VIP_STORE_BANNER")
                        .addParam("prime_text", descriptions[0].getKey())
                        .send();
                addBannerPageListener();
            }
            return;
        }
        // Searches for the anchor key; -1 means it is not among the descriptions.
        selectedBannerIndex = -1;
        for (int i = 0; i < descriptions.length; ++i) {
            if (initialDesKey.equals(descriptions[i].getKey())) {
                selectedBannerIndex = i;
                break;
            }
        }
        // The anchor is consumed on the first non-null delivery, so a later showBanners call takes
        // the no-anchor path and does not jump again.
        initialDesKey = null;
        if (selectedBannerIndex >= 0) {
            // 正在滑动过程中，先停止播放
            bannerPager.pause();
            // 跳转到指定权益
            int currentIndex = bannerPager.getViewPager().getCurrentItem();
            // Pager positions can exceed the real page count, so the real page is the position
            // modulo getRealCount. Subtracting that remainder and adding the target stays within
            // the current cycle. Example: real count 4, current item 10, target 1 gives desIndex 2
            // and new item 10 - 2 + 1 = 9, whose real page is 9 % 4 = 1.
            int desIndex = currentIndex % bannerAdapter.getRealCount();
            currentIndex = currentIndex - desIndex + selectedBannerIndex;
            bannerPager.getViewPager().setCurrentItem(currentIndex);

            //上报跳转后的当前页
            StatisticUtils.newEvent("VIP_STORE_BANNER")
                    .addParam("prime_text", descriptions[selectedBannerIndex].getKey())
                    .send();

            // Setting the flag stops addBannerPageListener from registering a second reporting
            // listener. This listener also reports, and on the first selection it sees it clears
            // selectedBannerIndex and restarts autoplay if stopped.
            bannerListenerAdded = true;
            bannerPager.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    onBannerPageSelected(position, bannerDescriptions);

                    // Runs only once, because selectedBannerIndex is -1 from then on; later
                    // selections only go to onBannerPageSelected.
                    if (selectedBannerIndex >= 0) {
                        selectedBannerIndex = -1;
                        if (!bannerPager.isPlaying()) {
                            // 恢复播放
                            bannerPager.resume();
                        }
                    }
                }
            });
        } else if (descriptions.length > 0) {
            // Anchor key given but not found: falls back to the same first-banner report and
            // listener as the no-anchor path.
            StatisticUtils.newEvent("VIP_STORE_BANNER")
                    .addParam("prime_text", descriptions[0].getKey())
                    .send();
            addBannerPageListener();
        }
    }

    /**
     * Registers the reporting listener at most once per activity, so repeated showBanners calls do
     * not multiply analytics events.
     */
    private void addBannerPageListener() {
        if (bannerListenerAdded) {
            return;
        }
        bannerListenerAdded = true;
        bannerPager.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                onBannerPageSelected(position, bannerDescriptions);
            }
        });
    }

    /** 初始化商品列表 */
    private void initProductList(List<PrimeProduct> products) {
        // Runs only on the first call. The treatment group gets a two-column grid with the price
        // hint shown, and other users get three columns with the hint hidden.
        if (null == productAdapter) {
            productAdapter = new VCPProductAdapter();
            if(VcpExperimentGroupHelper.getInstance().isTreatmentGroup()){
                productRecycler.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
                priceHintView.setVisibility(View.VISIBLE);
            }else {
                productRecycler.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
                priceHintView.setVisibility(View.GONE);
            }

            productRecycler.setAdapter(productAdapter);
            // Disables item animations, so selection changes redraw without the default change
            // animation.
            productRecycler.setItemAnimator(null);
        }
        // Listener, data and preselection are applied on every call; selectionId comes straight
        // from the intent extra and can be null.
        productAdapter.setListener(productSelectListener);
        productAdapter.setProducts(products);
        productAdapter.selectProductById(selectionId);

        productRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTipView() {
        showTip(2131232085, DensityUtil.dp2px(73f), DensityUtil.dp2px(22f), ResourceUtil.getString(2131953228));
    }

    /**
     * 初始化底部协议文本（服务条款、隐私协议）
     */
    public void initExtraInfoContent2(TextView extraInfoView) {
        // Builds the footer from a format string with both link titles substituted, then finds
        // each title in the result so the text at that position can be made clickable.
        String termsOfService = ResourceUtil.getString(2131953632);
        String privacyPolicy = ResourceUtil.getString(2131952975);
        String text = ResourceUtil.getFormattedString(2131954023, termsOfService, privacyPolicy);

        int startIndex = text.indexOf(termsOfService);
        int privacyIndex = text.indexOf(privacyPolicy);
        // If either title cannot be found in the formatted text, plain text without links is shown
        // and an error is logged.
        if (startIndex == -1 || privacyIndex == -1) {
            logger.error("initExtraInfoContent(): fail");
            extraInfoView.setText(text);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(new TermsServiceClickSpan(), startIndex, startIndex + termsOfService.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new PrivacyPolicyClickSpan(), privacyIndex, privacyIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight colour keeps a pressed link from drawing a coloured block.
            // LinkMovementMethod is what routes taps to the spans.
            extraInfoView.setHighlightColor(0x00000000);
            extraInfoView.setText(builder);
            extraInfoView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        //实验组底部描述文字使用更大字体
        if (VcpExperimentGroupHelper.getInstance().isTreatmentGroup()){
            this.extraInfoView.setTextSize(14f);
        }else{
            this.extraInfoView.setTextSize(12f);
        }
    }

    /**
     * Opens the in-app web view, passing the URL and title under the LOAD_URL and TITLE_TEXT keys;
     * the intent is built with the application context but started from this activity.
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
     * Terms link: resets the tapped view's background, then opens the terms page with its
     * localized title.
     */
    private class TermsServiceClickSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            view.setBackgroundColor(0);

            openWebPage("https://www.company.example/terms.html", ResourceUtil.getString(2131953632));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The base call applies the default link colour and underline; only the colour is then
            // replaced.
            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(2131099976));
        }
    }

    /**
     * Same as the terms span apart from the target page and title; it also sets the underline
     * explicitly.
     */
    private class PrivacyPolicyClickSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            view.setBackgroundColor(0);

            openWebPage("https://www.company.example/privacy.html", ResourceUtil.getString(2131952975));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(2131099976));
            ds.setUnderlineText(true);
        }
    }

    /**
     * Reports the click with the entry source before handing the purchase to the presenter.
     */
    public void requestPurchase() {

        StatisticUtils.newEvent("POPUP_VCP_BTN_CLICK")
                .addParam("source", sourceType)
                .send();

        PrimeProduct product = null;
        // The product stays null when the grid is hidden or no adapter was ever created, for
        // example when prices were not ready.
        if (productRecycler.getVisibility() == View.VISIBLE && null != productAdapter) {
            product = productAdapter.getSelectedProduct();
        }
        presenter.startPurchase(sourceType, product);
    }

    public void showVcpHelper() {
        // Returns early when DoubleClickUtil reports a repeated tap, so one burst of taps starts
        // only one reclaim request.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        VCPHelper.getInstance().reclaimRebateFee2();
    }

    public void showRebateGuideDialog() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        new VcpRebateGuideDialog().showDialog(getSupportFragmentManager());
    }

    /** 取消订阅 */
    public void showUnsubscribeDialog() {
        // Does nothing on a repeated tap or when the presenter reports no active subscription, so
        // tapping the expiry date does nothing for non-subscribers.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        if(!presenter.hasActiveSubscription()){
            return;
        }
        SubscriptionTipDialog subscriptionTipDialog = new SubscriptionTipDialog();
        // The first dialog shows the current expiry text. Confirming it opens a second dialog, and
        // only confirming that second one calls cancelSubscription.
        subscriptionTipDialog.setMessage(expiryTimeView.getText().toString());
        subscriptionTipDialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
            @Override
            public void onCancel() {
                //do nothing
            }

            @Override
            public boolean canDismissOnConfirm() {
                UnSubscribeDialog unSubscribeDialog = new UnSubscribeDialog();
                unSubscribeDialog.setMessage(ResourceUtil.getString(2131953945));
                unSubscribeDialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public boolean canDismissOnConfirm() {
                        presenter.cancelSubscription();
                        unSubscribeDialog.dismissDialog();
                        return false;
                    }

                });
                unSubscribeDialog.showDialog(VCPStoreActivity.this.getSupportFragmentManager());

                subscriptionTipDialog.dismissDialog();
                return false;
            }
        });
        subscriptionTipDialog.showDialog(getSupportFragmentManager());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // Only the dialog layouts are expected to contain slide_group, overlay_view and
        // scrollView, so they are looked up here and initView2 later runs only in this mode.
        boolean isDialog = getIntent().getBooleanExtra("IS_DIALOG", false);
        isDialogMode = isDialog;

        if (isDialog) {
            // Each mode has its own layout for the treatment group and for everyone else.
            if (VcpExperimentGroupHelper.getInstance().isTreatmentGroup()) {
                setContentView(2131558455);
            } else {
                setContentView(2131558457);
            }
            slideGroup = findViewById(R.id.slide_group);
            overlayView = findViewById(R.id.overlay_view);
            scrollView = findViewById(R.id.scrollView);
        } else {
            if (VcpExperimentGroupHelper.getInstance().isTreatmentGroup()) {
                setContentView(2131558456);
            } else {
                setContentView(2131558458);
            }
        }

        // 控件初始化
        bannerPager = (RollPagerView) findView(R.id.banner_pager);
        productListLayout = (LinearLayout) findView(R.id.product_list_layout);
        emptyStateLayout = (LinearLayout) findView(R.id.empty_state_layout);
        subscribedLayout = (LinearLayout) findView(R.id.subscribed_layout);
        extraInfoView = (TextView) findView(R.id.extra_info_view);
        expiryTimeView = (TextView) findView(R.id.expiry_time_view);
        productRecycler = (RecyclerView) findView(R.id.product_recycler);
        titleView = (CustomTitleView) findView(R.id.title_view);
        backgroundView = findView(R.id.bg_view);
        contentView = findView(R.id.ll_content);
        saveCoinsView = (TextView) findView(R.id.save_coins_view);
        saveCoinsContainer = findView(R.id.save_coins_container);
        rebateContainer = findView(R.id.common_rebate_container);
        rebateFeeView = (TextView) findView(R.id.common_rebate_fee_view);
        rebateDivider = findView(R.id.common_rebate_divider_view);
        priceHintView = (TextView) findView(R.id.price_hint_view);

        // 创建VCPStorePresenter
        setPresenter(new VCPStorePresenter(this));
        // sourceType and selectionId are still null while presenter.onCreate runs, because they
        // are read from the intent further down.
        presenter.onCreate();

        // The anchor is resolved only on a fresh start. After recreation initialDesKey stays null,
        // so a restored store does not jump to an anchored banner again.
        if (savedInstanceState == null) {
            // 确认需要展示哪一个权益（锁定滑动到）
            initDesIndex2(getIntent().getStringExtra("SOURCE_TYPE"), getIntent().getStringExtra("ANCHOR_KEY"));
        }

        // 来源上报
        sourceType = getIntent().getStringExtra("SOURCE_TYPE");
        enterSourceType = sourceType;
        // 指定预选商品id
        selectionId = getIntent().getStringExtra("SELETCTION_ID_KEY");

        if (isDialogMode) {
            initView2();
        } else {
            titleView.setLeftButton("", ResourceUtil.getDrawable(2131231371));
        }

        if (!TextUtils.isEmpty(sourceType)) {
            logger.debug("enter vip source:{}", sourceType);
            AnalyticsUtil.getInstance().logEvent("VCP_STORE_ENTER", "source", sourceType);
            DwhAnalyticUtil.getInstance().logEvent("VCP_STORE_ENTER", "source", sourceType);
        }
        // Records the first entry time per user: the key includes the uid, and a time is written
        // only while the stored value is 0.
        long opeTime = SharedPrefUtils.getInstance().getLong("LAST_ENTER_VCP_STORE" + CurrentUserHelper.getInstance().getCurrentUid());
        if (opeTime == 0) {
            SharedPrefUtils.getInstance().putLong("LAST_ENTER_VCP_STORE" + CurrentUserHelper.getInstance().getCurrentUid(), TimeUtil.getCurrentTime());
        }

        titleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener.SimpleListener() {
            @Override
            public void onLeftClick() {
                exitPage();
            }
        });

        // Each of these ids must exist in whichever layout was inflated, or findViewById returns
        // null and the setOnClickListener call throws.
        findViewById(R.id.purchase_button).setOnClickListener(this::onPurchaseClicked);
        findViewById(R.id.close_button).setOnClickListener(this::onCloseClicked);
        findViewById(R.id.common_rebate_info_button).setOnClickListener(this::onRebateInfoClicked);
        findViewById(R.id.common_rebate_icon_image).setOnClickListener(this::onRebateIconClicked);
        // The rebate divider doubles as the reclaim button, and the expiry date doubles as the
        // unsubscribe entry.
        findViewById(R.id.common_rebate_divider_view).setOnClickListener(this::onVcpHelperClicked);
        findViewById(R.id.expiry_time_view).setOnClickListener(this::onUnsubscribeClicked);

        // Cancels the scheduled slide-clear action while the store is open; onDestroy calls
        // scheduleShowNow on the same helper.
        SlideClearConditionHelper.getInstance().cancelScheduled();
    }

    @Override
    public void finish() {
        // The exit animation depends on the mode and is set right after super.finish(), which is
        // when overridePendingTransition applies to a closing activity.
        super.finish();
        if (isDialogMode) {
            overridePendingTransition(2130772015, 2130772022);
        } else {
            overridePendingTransition(2130772019, 2130772021);
        }
    }

    private void onOverlayClicked(View view) {
        exitPage();
    }
    private void onPurchaseClicked(View view) {
        requestPurchase();
    }
    private void onCloseClicked(View view) {
        exitPage();
    }
    private void onRebateInfoClicked(View view) {
        showRebateGuideDialog();
    }
    private void onRebateIconClicked(View view) {
        showRebateGuideDialog();
    }
    private void onVcpHelperClicked(View view) {
        showVcpHelper();
    }
    private void onUnsubscribeClicked(View view) {
        showUnsubscribeDialog();
    }
    /**
     * Runs on every product selection. Weekly products use one hint string and all others another,
     * each formatted with the store price, and visibility is reapplied from the experiment group.
     */
    private VCPProductAdapter.Listener productSelectListener = new VCPProductAdapter.Listener() {
        @Override
        public void onProductSelected(PrimeProduct product) {
            int hintRes = product.isWeeklyProduct() ? 2131953929 : 2131953930;
            priceHintView.setText(ResourceUtil.getFormattedString(hintRes, product.getStorePrice()));
            priceHintView.setVisibility(VcpExperimentGroupHelper.getInstance().isTreatmentGroup() ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void onDestroy() {
        // The presenter is torn down and the bus unregistered before super.onDestroy runs.
        presenter.onDestroy();
        EventBus.getDefault().unregister(this);

        SlideClearConditionHelper.getInstance().scheduleShowNow();
        super.onDestroy();

        // Entering from the "sticker" source and leaving without a purchase in this session posts
        // BeautyVcpGuideNotPurchaseEvent. isPurchased is set only by onPurchaseSucceeded, and this
        // activity is already unregistered, so it never receives the event itself.
        if (!isPurchased && "sticker".equals(enterSourceType)) {
            EventBus.getDefault().post(new BeautyVcpGuideNotPurchaseEvent());
        }
    }

    @Override
    protected void onResume() {
        this.instanceStateSaved = false;
        super.onResume();
    }

    /** Save activity state. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        this.instanceStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the store entry red dot as seen each time the screen starts, then starts the
        // presenter.
        ReddotUtils.markRedDotShown(ReddotUtils.ReddotType.vip_entre);
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    /**
     * Delivered on the main thread while the activity is registered, from onCreate until
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPStatusRefresh(SubscriptionChangedMessageEvent msg) {
        presenter.refresh();
    }

    public void setPresenter(VCPStoreContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void exitPage() {
        finish();
    }
    public boolean isViewActive() {
        throw null;
    }

    @Override
    public void showProgressOrNot2(boolean showOrNot) {
        logger.debug("showProgressOrNot():showOrNot = {}", showOrNot);
            if (showOrNot) {
                showLoading();
            } else {
                hideLoading();
            }
    }

    @Override
    public void updateStoreState(VCPSubsInfo subsInfo, @NonNull VCPStatusInfo mVIPStatusInfo, boolean isPriceReady, @Nullable VCPConfigs mData) {
        // Every section is hidden first and only those matching the current state are shown again,
        // so repeated calls never leave a stale section visible.
        productListLayout.setVisibility(View.GONE);
        subscribedLayout.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.GONE);
        saveCoinsContainer.setVisibility(View.GONE);
        saveCoinsView.setVisibility(View.GONE);
        rebateContainer.setVisibility(View.GONE);
        rebateDivider.setVisibility(View.GONE);

        if (mVIPStatusInfo.isVipFlag()) {
            //subscribedLayout；已是VIP会员样式
            subscribedLayout.setVisibility(View.VISIBLE);
            titleView.setTitleText(ResourceUtil.getFormattedString(2131953957, ResourceUtil.getString(2131953945)));
            // This expiry text is also what the unsubscribe tip dialog shows as its message.
            expiryTimeView.setText(ResourceUtil.getString(2131953947) + ":" + TimeUtil.formatDate(mVIPStatusInfo.getVipEndAt()));

            // The underline appears only when the renew status is 0. Any other value, or null
            // configs, clears the underline flag and keeps the other paint flags.
            if(mData != null && mData.getVcpRenewStatus() == 0){
                expiryTimeView.setPaintFlags(expiryTimeView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }else{
                expiryTimeView.setPaintFlags(expiryTimeView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            }

            // 非实验组：有返利时展示返利信息，否则展示节省coins提示
            if(mData != null && !VcpExperimentGroupHelper.getInstance().isTreatmentGroup()){
                // With a positive fee, the " X <fee>" substring is highlighted in the formatted
                // text; for example, a fee of 30 highlights " X 30".
                if(mData.getVcpRebateFee() > 0){
                    rebateFeeView.setText(SpannableUtil.highlight(ResourceUtil.getFormattedString(2131953971, " X " + mData.getVcpRebateFee()), " X " + mData.getVcpRebateFee()));
                    SpannableUtil.applyRebateStyle(rebateFeeView);
                    rebateContainer.setVisibility(View.VISIBLE);
                    rebateDivider.setVisibility(View.VISIBLE);
                }else {
                    saveCoinsView.setText(ResourceUtil.getFormattedString(2131953976, mData.getVcpSaveCoinsForMatch()));
                    SpannableUtil.replaceWithImage(saveCoinsView, "[vcp]", 2131232992, DensityUtil.dp2px(58f), DensityUtil.dp2px(24f));
                    SpannableUtil.applySaveCoinsStyle(saveCoinsView);
                    saveCoinsView.setVisibility(View.VISIBLE);
                }
            }

        } else {
            //非vip会员，订阅页面样式
            titleView.setTitleText(ResourceUtil.getFormattedString(2131953956, ResourceUtil.getString(2131953945)));

            // Non-subscriber: with prices ready the product section is shown, and the grid is
            // filled only when the product list is non-null and non-empty. Without prices, the
            // empty-state section is shown instead.
            if (isPriceReady) {
                productListLayout.setVisibility(View.VISIBLE);
                if(subsInfo.getMultiProducts() != null && !subsInfo.getMultiProducts().isEmpty()){
                    initProductList(subsInfo.getMultiProducts());
                }
            } else {
                productListLayout.setVisibility(View.GONE);
                emptyStateLayout.setVisibility(View.VISIBLE);
            }
        }
        // The footer is rebuilt on every state update, in both branches.
        initExtraInfoContent2(extraInfoView);
    }

    /**
     * 确定初始展示的权益Key
     *
     * @param source  进入来源
     * @param initKey 指定的权益Key
     */
    private void initDesIndex2(String source, String initKey) {
        //1、指定权益
        if (!TextUtils.isEmpty(initKey)) {
            // An explicit ANCHOR_KEY wins outright and skips both source maps.
            this.initialDesKey = initKey;
            return;
        }
        //2、根据进入source显示哪一个权益
        if (!TextUtils.isEmpty(source) && discountKeyMap.get(source) != null) {
            // Otherwise the source picks a key from discountKeyMap, and in the treatment group
            // optionUnlockKeyMap may override it. For example, "gender" gives "gender_discount",
            // or "gender_option_unlock" in the treatment group, while "sticker" gives
            // "beauty_effect" in both.
            this.initialDesKey = discountKeyMap.get(source);
        }
        //实验组逻辑
        if ( VcpExperimentGroupHelper.getInstance().isTreatmentGroup() && !TextUtils.isEmpty(source)) {
            if (optionUnlockKeyMap.get(source) != null) {
                this.initialDesKey = optionUnlockKeyMap.get(source);
            }
        }
        logger.debug("initDesIndex():mDesInitKey = {}", this.initialDesKey);
    }


    /**
     * 滑动到新的banner时，处理埋点上报
     * 当所有权益都展示过，上报完成
     *
     * @param position     当前页码
     * @param descriptions banner列表（vcpDescription数据），用于获取描述key
     */
    private void onBannerPageSelected(int position, VCPDescription[] descriptions) {
        //滑动到一个新的页面 统计数据
        int desIndex = position % bannerAdapter.getRealCount();
        //1、已展示权益统计
        shownBannerKeys.put(desIndex, "");
        //2、当前权益上报
        if (desIndex >= 0 && desIndex < descriptions.length) {
            // Positions are folded to real page indexes first. shownBannerKeys uses those indexes
            // as keys, so its size counts distinct pages selected.
            logger.debug("prime : " + descriptions[desIndex].getKey());
            StatisticUtils.newEvent("VIP_STORE_BANNER")
                    .addParam("prime_text", descriptions[desIndex].getKey())
                    .send();
            //3、滑动成功上报
            if (shownBannerKeys.size() == bannerAdapter.getRealCount() && !successLogged) {
                // Fires once, when the number of distinct pages selected equals the real count.
                // Example: with 3 banners starting on page 0, selecting 1, 0, 2 fires it on page
                // 2, because the starting page counts only once selected through the listener.
                StatisticUtils.newEvent("VIP_STORE_BANNER_SUCCESS")
                        .send();
                successLogged = true;
            }
        }
    }

    @Override
    protected void onPageShow() {
        //开启自动刷新
        if (presenter != null) {
            presenter.setAutoRefresh(true);
        }
    }

    @Override
    protected void onPageHide() {
        if (presenter != null) {
            presenter.setAutoRefresh(false);
        }
    }

    @Override
    public void showRebateReclaimSuccess() {
        new VcpRebateReclaimSuccessDialog().showDialog(getSupportFragmentManager());
    }

    /** 展示权益Banner，并调整下标 */
    @Override
    public void showBanners(VCPDescription[] vcpDescriptions) {
        initBanner(vcpDescriptions);
    }

    @Override
    public void onPurchaseSucceeded(VCPStatusInfo statusInfo) {
        // Shows a confirmation tip for 5000 ms and marks the purchase, so onDestroy skips the
        // not-purchased event.
        showTip(0,
                ResourceUtil.getString(2131954027),
                5000);
        isPurchased = true;
    }
}
