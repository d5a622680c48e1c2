/*
 * Runs the subscription store screen. It shows a looping banner of benefit descriptions and one of
 * three cards: a gem-claim card for subscribers, a purchase card with one price or a product grid,
 * or a disabled card. A presenter made in onCreate loads the data and calls back showVipInfo,
 * showDescriptions, showDailyGems and the purchase-result methods; it also gets onStart/onStop,
 * EventBus refreshes and the pay start/end flag. Intent extras set the source, the banner anchor,
 * the preselected product and dialog styling. A back press can first show a free-trial popup, at
 * most once per 12 hours.
 */
package com.obtafen.android.app.mvp.vipstore;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.RegionVip;
import com.obtafen.android.app.data.VIPDescription;
import com.obtafen.android.app.data.product.FreePopProduct;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.helper.VideoRegionVipHelper;
import com.obtafen.android.app.mvp.common.BasePaymentActivity;
import com.obtafen.android.app.mvp.store.ui.ColorShapeHintView;
import com.obtafen.android.app.mvp.webview.WebViewActivity;
import com.obtafen.android.app.util.ActivityUtil;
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
import com.obtafen.android.app.view.DefaultBtnTextView;
import com.jude.rollviewpager.RollPagerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the contract's View side, so every UI change driven by the presenter goes through the
 * overridden show* methods below.
 */
public class VIPStoreActivity extends BasePaymentActivity implements VIPStoreContract.View {
    private static final Logger logger               = LoggerFactory.getLogger(VIPStoreActivity.class);

    @BindView(R.id.content)
    View mContent;

    @BindView(R.id.container)
    View mContainer;
    @BindView(R.id.title_view)
    CustomTitleView mTitleView;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.des_viewpager)
    RollPagerView mDesViewpager;

    @BindView(R.id.todayGems)
    DefaultBtnTextView mTodayGemsCount;

    @BindView(R.id.region_vip_content)
    View mRegionVipContent;

    @BindView(R.id.region_vip_line)
    View mRegionVipLine;

    @BindView(R.id.region_vip_des)
    TextView mRegionVipDes;

    @BindView(R.id.region_vip_count)
    TextView mRegionVipCount;

    @BindView(R.id.getVipConfirm)
    TextView mGetVipConfirm;

    @BindView(R.id.extra_info_tittle)
    TextView mExtraInfoTittle;
    @BindView(R.id.extra_info_content)
    TextView mExtraInfoContent;

    @BindView(R.id.getVipTrialPrice)
    TextView mGetVipTrialPrice;
    @BindView(R.id.getVipPrice)
    TextView mGetVipPrice;


    @BindView(R.id.get_vip_wrapper)
    LinearLayout mGetVipWrapper;

    @BindView(R.id.claim_gems_wrapper)
    LinearLayout mClaimGemsWrapper;
    @BindView(R.id.disable_wrapper)
    LinearLayout mDisableWrapper;

    @BindView(R.id.prime_title)
    TextView mPrimeTitle;
    @BindView(R.id.claim_gems_notice)
    TextView mClaimGemsNotice;
    @BindView(R.id.iv_claimed)
    View mIvClaimed;

    @BindView(R.id.rv_multi_products)
    RecyclerView mRvMultiProducts;

    /**
     * Inflated lazily by showPrimeGetCoins; a ViewStub can inflate only once, so the resulting
     * page is cached in primeGetCoins.
     */
    @BindView(R.id.vs_get_coin)
    ViewStub mVsGetCoin;

    /**
     * Inflated lazily by showFreePop and cached in freePopPage for the same one-inflate reason.
     */
    @BindView(R.id.vs_free_pop)
    ViewStub mVsFreePop;

    /**
     * Maps the entry SOURCE_TYPE to the banner key to open on, used by initDesIndex2 only when no
     * explicit anchor key is given. Several sources share a key; for example
     * "preferences_regional" opens the "region" banner and both "no_more_ads" and "rvc_ad" open
     * "no_ad".
     */
    public static final Map<String, String> SOURCE_DES_KEY_MAP = new HashMap<String, String>() {
        {
            put("guide_full_info", "obtain_gems");
            put("guide_not_pay", "obtain_gems");
            put("guide_free_gems", "discount");
            put("guide_pay_gems", "discount");
            put("preferences_voice", "discount");
            put("preferences_video", "discount");
            put("preferences_regional", "region");
            put("me_age", "no_age");
            put("me_distance", "no_age");
            put("preferences_language", "voice_language");
            put("prime_gender_discount", "discount");
            put("video_stage_2", "discount");
            put("voice_stage_2", "discount");
            put("discovery_discount", "discount");
            put("no_more_ads", "no_ad");
            put("unlimit_match", "unlimited_matches");
            put("rear_camera", "rear_camera");
            put("rvc_ad", "no_ad");
            put("region_free", "region_free");
            put("region_discount", "region_discount");
        }
    };

    /**
     * Package-private so the static SuccessDialogClaimCallBack can reach it through an activity
     * reference.
     */
    VIPStoreContract.Presenter presenter;

    private VIPDesBannerAdapter desBannerAdapter;

    /**
     * Created on the first successful claim and reused afterwards.
     */
    private PrimeGetCoins primeGetCoins;
    private FreePopPage freePopPage;
    /**
     * Set by showVipInfo only when a free-trial popup is allowed; onBackPressed shows the popup
     * only while this is non-null, and showPurchaseSuccess clears it.
     */
    private FreePopProduct freePopProduct;
    private PrimeProductAdapter productAdapter;

    /**
     * True from onSaveInstanceState until the next onResume; exposed through isStateSaved.
     */
    private boolean stateSaved;
    /**
     * Set in onCreate only when the source is "preferences_regional"; it gates the region row, the
     * region gem fetch and the region click.
     */
    private boolean isRegionVip;
    private boolean isDialog;

    private String  sourceType;
    private String  selectionId;

    /**
     * Makes VIP_STORE_BANNER_SUCCESS fire at most once per activity instance.
     */
    private boolean bannerSuccessReported = false;
    /**
     * Banner key to anchor on the next showDescriptions; that method clears it after one use so
     * later refreshes do not jump back.
     */
    private String  desInitKey;
    /**
     * Index of the anchored banner, or -1 once the user has moved off it or no anchor matched; it
     * starts at 0 as a field default.
     */
    private int     desIndex;

    /**
     * 记录已展示的 banner 页（实际位置 % 总数）
     */
    private Map<Integer, String> shownBannerPages = new HashMap<>();

    /**
     * Kept so the previous listener can be removed before a new one is added.
     */
    private ViewPager.OnPageChangeListener desPageChangeListener;

    /**
     * showDescriptions can run on every refresh, so without the removal listeners would stack and
     * each page change would be reported several times.
     */
    private void setDesPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (desPageChangeListener != null) {
            mDesViewpager.getViewPager().removeOnPageChangeListener(desPageChangeListener);
        }
        desPageChangeListener = listener;
        mDesViewpager.getViewPager().addOnPageChangeListener(listener);
    }

    /**
     * The grid is hidden, and exactly one of the trial and regular price views shows the price
     * text; the other is hidden so stale text never shows.
     */
    private void showSinglePrice(String price, String button, boolean isTrial) {
        mRvMultiProducts.setVisibility(View.GONE);
        mGetVipConfirm.setText(button);
        if (isTrial) {
            mGetVipTrialPrice.setText(price);
            mGetVipTrialPrice.setVisibility(View.VISIBLE);
            mGetVipPrice.setVisibility(View.GONE);
        } else {
            mGetVipPrice.setText(price);
            mGetVipPrice.setVisibility(View.VISIBLE);
            mGetVipTrialPrice.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter and 3-column grid are built on the first call only; later calls just swap the
     * products and reapply the preselection from the SELETCTION_ID_KEY extra.
     */
    private void showMultiProducts(String mButton, List<PrimeProduct> products) {
        mGetVipConfirm.setText(mButton);
        mGetVipTrialPrice.setVisibility(View.GONE);
        mGetVipPrice.setVisibility(View.GONE);

        if (productAdapter == null) {
            productAdapter = new PrimeProductAdapter();
            mRvMultiProducts.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
            mRvMultiProducts.setAdapter(productAdapter);
        }
        productAdapter.setProducts(products);
        productAdapter.selectProductById(selectionId);

        mRvMultiProducts.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化 title 样式 (Dialog 或者 initial)
     */
    private void initTitleStyle() {
        // Dialog mode tints the full-screen container with the mask color and pins the content to
        // the bottom, 150dp below the top. The existing layout params are edited in place during
        // onCreate, before the first layout pass reads them.
        if (isDialog) {
            mContainer.setBackgroundColor(ResourceUtil.getColor(R.color.bg_mask_3));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContent.getLayoutParams();
            params.topMargin = DensityUtil.dp2px(150);
            params.gravity = Gravity.BOTTOM;
            mContent.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        } else {
            mTitleView.setLeftButton("", ResourceUtil.getDrawable(R.drawable.ic_nav_back_black));
        }
        // The store has no action on the title's right.
        mTitleView.setRightDrawableVisible(false);
    }

    /**
     * 上报 Banner 曝光
     */
    private void reportBannerPage(int position, VIPDescription[] descriptions) {
        // The banner pager loops, so position is virtual and is folded back to a real index; for
        // example, with 4 real pages, position 9 gives realPos 1.
        int realPos = position % desBannerAdapter.getRealCount();
        shownBannerPages.put(realPos, "");
        // Guards against the descriptions array being shorter than the adapter's real count.
        if (0 <= realPos && realPos < descriptions.length) {
            logger.debug("prime : " + descriptions[realPos].getKey());
            StatisticUtils.event("VIP_STORE_BANNER").addParam("prime_text", descriptions[realPos].getKey()).report();
            // Succeeds once every distinct real page has been reached through page selection. The
            // direct first-page reports in showDescriptions do not add to the map.
            if (shownBannerPages.size() == desBannerAdapter.getRealCount() && !bannerSuccessReported) {
                StatisticUtils.event("VIP_STORE_BANNER_SUCCESS").report();
                bannerSuccessReported = true;
            }
        }
    }

    private void openWebView(String url, String text) {
        // Title and URL travel as the LOAD_URL and TITLE_TEXT extras. The intent is started from
        // this activity, so it opens on top of the store.
        Intent intent = new Intent(CCApplication.getInstance(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOAD_URL", url);
        bundle.putString("TITLE_TEXT", text);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //check desInitKey begin
    private void initDesIndex2(String mTypeKey, String mDesInitKey) {
        if (!TextUtils.isEmpty(mDesInitKey)) {
            desInitKey = mDesInitKey;
            return;
        }
        if (!TextUtils.isEmpty(mTypeKey) && SOURCE_DES_KEY_MAP.get(mTypeKey) != null) {
            desInitKey = SOURCE_DES_KEY_MAP.get(mTypeKey);
        }
        logger.debug("initDesIndex():mDesInitKey = {}", desInitKey);
    }
    //check desInitKey end

    // show current reward gems count and claim gems status
    private void setupClaimGems(int gems, boolean alreadyClaim, boolean canClaim, VIPSubsInfo VIPSubsInfo) {
        // The coin image span is applied after setText, because setting new text drops earlier
        // spans.
        mTodayGemsCount.setText(ResourceUtil.getFormatString(R.string.claim_count_today, gems));
        SpannableUtil.setImageSpan(mTodayGemsCount, R.drawable.ic_gold_coin, DensityUtil.dp2px(20f), DensityUtil.dp2px(20f));
        // Claiming is possible only when not yet claimed today and the server allows it; otherwise
        // the button is both disabled and unclickable.
        mTodayGemsCount.setEnabled(!alreadyClaim && canClaim);
        mTodayGemsCount.setClickable(!alreadyClaim && canClaim);
        // alreadyClaim also switches the title and notice text between the active and unclaimed
        // wording.
        mIvClaimed.setVisibility(alreadyClaim ? View.VISIBLE : View.GONE);
        if (alreadyClaim) {
            mPrimeTitle.setText(ResourceUtil.getString(R.string.prime_status_active));
            mClaimGemsNotice.setText(ResourceUtil.getString(R.string.prime_claimed));
        } else {
            mPrimeTitle.setText(ResourceUtil.getString(R.string.prime_name));
            mClaimGemsNotice.setText(ResourceUtil.getString(R.string.prime_claim_gem_notice));
        }
        // Run after the notice text is set so the image spans attach to the final text.
        SpannableUtil.applyImageSpans(mClaimGemsNotice, DensityUtil.dp2px(20f), DensityUtil.dp2px(20f));
    }

    // setup claim card and describe area
    @Override
    public void showVipInfo(VIPSubsInfo VIPSubsInfo, @NonNull VIPStatusInfo statusInfo, String buyResult, boolean checkCanBuy) {
        // All three cards are hidden first, so exactly one of them ends up visible: claim for a
        // subscriber, purchase when checkCanBuy, disabled otherwise.
        mGetVipWrapper.setVisibility(View.GONE);
        mClaimGemsWrapper.setVisibility(View.GONE);
        mDisableWrapper.setVisibility(View.GONE);

        if (statusInfo.isVIP()) {
            mClaimGemsWrapper.setVisibility(View.VISIBLE);
            // show claim gems
            mTitleView.setTitleText(ResourceUtil.getFormatString(R.string.name_vip, ResourceUtil.getString(R.string.prime)));
            setupClaimGems(statusInfo.getGemAmount(), statusInfo.isReclaimed(), statusInfo.isCanReclaimedFlag(), VIPSubsInfo);
            mRegionVipLine.setVisibility(View.GONE);
            mRegionVipContent.setVisibility(View.GONE);
        } else {
            mTitleView.setTitleText(ResourceUtil.getString(R.string.get_prime));
            if (checkCanBuy) {
                mGetVipWrapper.setVisibility(View.VISIBLE);
                // show purchase price
                if (VIPSubsInfo.getMultiProducts() != null && !VIPSubsInfo.getMultiProducts().isEmpty()) {
                    showMultiProducts(VIPSubsInfo.getButtonBuy(), VIPSubsInfo.getMultiProducts());
                } else {
                    // The trial price layout is used only when the trial is both allowed and
                    // available for this user.
                    showSinglePrice(
                            VIPSubsInfo.getFormattedProductDes(),
                            VIPSubsInfo.getButtonBuy(),
                            VIPSubsInfo.getCanFreeTrial() && VIPSubsInfo.getHasFreeTrial());
                }
                // show region pricing
                if (isRegionVip) {
                    mRegionVipLine.setVisibility(View.VISIBLE);
                    mRegionVipContent.setVisibility(View.VISIBLE);
                } else {
                    mRegionVipLine.setVisibility(View.GONE);
                    mRegionVipContent.setVisibility(View.GONE);
                }
            } else {
                mDisableWrapper.setVisibility(View.VISIBLE);
            }
        }
        // agreement in privacy policy
        initExtraInfoContent2((VIPSubsInfo.getCanFreeTrial() && VIPSubsInfo.getHasFreeTrial()), mExtraInfoContent);
        //Free Pop
        if (checkCanBuy
                && VIPSubsInfo.getCanFreeTrial()
                && VIPSubsInfo.getShowFreePop()
                && VIPSubsInfo.getFreePopProduct() != null
                && !statusInfo.isVIP()) {
            freePopProduct = VIPSubsInfo.getFreePopProduct();
        }
    }

    @Override
    public void showDailyGems(int gems, boolean isSuccessClaim) {
        // A successful claim shows the coin overlay; otherwise a tip shows the gem count for 3000.
        if (isSuccessClaim) {
            showPrimeGetCoins(gems);
        } else {
            showTip(R.drawable.ic_diamond_in_toast, ResourceUtil.getFormatString(R.string.prime_claim_gem_toast, gems), 3000);
        }
    }

    public void requestVipPopup() {
        // Uses the fixed source "vip_popup" and passes no product, as a single-price purchase
        // does.
        presenter.purchaseVip("vip_popup", null);
    }

    @Override
    public void showUnbanSuccess(VIPStatusInfo vipStatusInfo) {
        //Do nothing
    }

    @Override
    public void showLoading(boolean show) {
        logger.debug("showProgressOrNot():showOrNot = {}", show);
        if (show) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public void setPresenter(VIPStoreContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPurchaseFailed() {
        showTip(
                R.drawable.ic_vip_butt,
                DensityUtil.dp2px(73),
                DensityUtil.dp2px(22),
                ResourceUtil.getString(R.string.purchase_fail_purchase_fail_desc)
        );
    }

    public void showFreePop() {
        // The popup is built with the product held at first inflation; reassigning freePopProduct
        // later does not change what was passed in.
        if (freePopPage == null) {
            freePopPage = new FreePopPage(mVsFreePop.inflate(), this, freePopProduct);
        }
        freePopPage.show();
    }

    public void showPrimeGetCoins(int gems) {
        // The gem count is passed only when the page is first built; later calls pass no new
        // count.
        if (primeGetCoins == null) {
            primeGetCoins = new PrimeGetCoins(mVsGetCoin.inflate(), gems);
        }
        primeGetCoins.show();
    }


    //SUCCESS
    @Override
    public void showPurchaseSuccess(VIPStatusInfo vipStatusInfo) {
        // Clearing the product stops onBackPressed from offering the trial popup after a purchase.
        freePopProduct = null;
        dismissFreePop();
        showTip(0, ResourceUtil.getString(R.string.purchase_success_prime_certification), 5000);
    }

    @Override
    public boolean isStateSaved() {
        return stateSaved;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.do_nothing, R.anim.slide_out_down);
    }

    @Override
    public void showDescriptions(VIPDescription[] descriptions) {
        if (desBannerAdapter == null) {
            desBannerAdapter = new VIPDesBannerAdapter(mDesViewpager);
            mDesViewpager.getViewPager().setPageMargin(DensityUtil.dp2px(10));
            mDesViewpager.getViewPager().setClipChildren(false);
            RelativeLayout.LayoutParams ller = new RelativeLayout.LayoutParams(mDesViewpager.getViewPager().getLayoutParams());
            ller.setMargins(DensityUtil.dp2px(34), 0, DensityUtil.dp2px(34), DensityUtil.dp2px(14));
            mDesViewpager.getViewPager().setLayoutParams(ller);
            mDesViewpager.setAdapter(desBannerAdapter);

            mDesViewpager.setHintView(
                    new ColorShapeHintView(
                            this,
                            ResourceUtil.getColor(R.color.se_main),
                            ResourceUtil.getColor(R.color.divider_2)
                    ));
        }
        desBannerAdapter.setDescriptions(descriptions);

        if (descriptions != null && !TextUtils.isEmpty(desInitKey)) {
            boolean isNotStop = false;
            desIndex = -1;
            for (int i = 0; i < descriptions.length; ++i) {
                if (desInitKey.equals(descriptions[i].getKey())) {
                    desIndex = i;
                    // "region_free" is the one anchor that keeps autoplay running.
                    isNotStop = "region_free".equals(desInitKey);
                    break;
                }
            }
            desInitKey = null;
            if (desIndex >= 0) {
                if (!isNotStop) {
                    mDesViewpager.pause();
                }
                int item = mDesViewpager.getViewPager().getCurrentItem();
                // The jump stays within the current virtual block. For example, with 5 real pages,
                // current item 12 and desIndex 3, the target is 12 - 2 + 3 = 13, which folds back
                // to real index 3.
                mDesViewpager.getViewPager().setCurrentItem(item - item % desBannerAdapter.getRealCount() + desIndex);
                // This reads the item after the jump above, so the exposure event names the
                // anchored page now shown.
                int realPos = mDesViewpager.getViewPager().getCurrentItem() % desBannerAdapter.getRealCount();
                if (0 <= realPos && realPos < descriptions.length) {
                    StatisticUtils.event("VIP_STORE_BANNER").addParam("prime_text", descriptions[realPos].getKey()).report();
                }
                // On the first page change after anchoring, desIndex is reset to -1 and a paused
                // autoplay resumes, so the pause lasts only until the user moves.
                setDesPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        reportBannerPage(position, descriptions);
                        if (desIndex >= 0) {
                            desIndex = -1;
                            if (!mDesViewpager.isPlaying()) {
                                mDesViewpager.resume();
                            }
                        }
                    }
                });
            }
        } else if (descriptions != null && descriptions.length > 0) {
            // The opening page is reported here directly; the listener reports later selections.
            StatisticUtils.event("VIP_STORE_BANNER").addParam("prime_text", descriptions[0].getKey()).report();
            setDesPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    reportBannerPage(position, descriptions);
                    // Because desIndex defaults to 0, the first selection in this branch also
                    // resets it and resumes autoplay if it is not playing.
                    if (desIndex >= 0) {
                        desIndex = -1;
                        if (!mDesViewpager.isPlaying()) {
                            mDesViewpager.resume();
                        }
                    }
                }
            });
        }
    }

    /**
     * The pending-refresh flag says whether purchases can start (billing connected); onPayEnd
     * clears it.
     */
    @Override
    protected void onPayStart() {
        // Guarded because the presenter is assigned only after super.onCreate returns.
        if (presenter != null) {
            presenter.setPendingRefresh(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The popup is offered only if it has not been built in this instance, a product is
        // stored, and 12 hours have passed since the LAST_FREE_VIP_POP_SHOW timestamp. That back
        // press is then consumed and the timestamp is renewed. For example, last shown 13 hours
        // ago with a product means the first back press opens the popup.
        if (freePopPage == null
                && freePopProduct != null
                && TimeUtil.isHoursPassed(SharedPrefUtils.getInstance().getLong("LAST_FREE_VIP_POP_SHOW"), 12)) {
            showFreePop();
            SharedPrefUtils.getInstance().putLong("LAST_FREE_VIP_POP_SHOW", System.currentTimeMillis());
        } else {
            // A later back press closes the whole store even while the popup is open, logging a
            // "close" result first.
            if (freePopPage != null && freePopPage.isShowing()) {
                AnalyticsUtil.getInstance().logEvent("VIP_STORE_POPUP", "result", "close");
                DwhAnalyticUtil.getInstance().logEvent("VIP_STORE_POPUP", "result", "close");
            }
            super.onBackPressed();
        }
    }

    @OnClick(R.id.todayGems)
    public void onClaimGemsClicked() {
        presenter.claimDailyGems();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_prime_gold);
        // Views are bound before the presenter is made, so presenter callbacks find bound views.
        ButterKnife.bind(this);
        setPresenter(new VIPStorePresenter(this));
        presenter.onCreate();
        EventBus.getDefault().register(this);
        // The anchor is worked out only on a fresh start, so a recreated activity does not jump
        // the banner again.
        if (savedInstanceState == null) {
            initDesIndex2(getIntent().getStringExtra("SOURCE_TYPE"), getIntent().getStringExtra("ANCHOR_KEY"));
        }
        // extract source-page & product-id
        sourceType = getIntent().getStringExtra("SOURCE_TYPE");
        selectionId = getIntent().getStringExtra("SELETCTION_ID_KEY");
        // Read before initTitleStyle, which depends on it.
        isDialog = getIntent().getBooleanExtra("IS_DIALOG", false);
        // title style -> dialog/normal
        initTitleStyle();
        if (!TextUtils.isEmpty(sourceType)) {
            logger.debug("enter vip source:{}", sourceType);
            // isRegionVip && setup regionGems
            isRegionVip = "preferences_regional".equals(sourceType);
            AnalyticsUtil.getInstance().logEvent("VIP_STORE_ENTER", "source", sourceType);
            DwhAnalyticUtil.getInstance().logEvent("VIP_STORE_ENTER", "source", sourceType);
        }
        SharedPrefUtils.getInstance().putLong("LAST_ENTER_VIP_STORE", System.currentTimeMillis());

        String des = "";
        if (isRegionVip) {
            des = ResourceUtil.getString(R.string.j_l_video_get_vip);
            VideoRegionVipHelper.getInstance().fetchRegionVip(new BaseGetObjectCallback.SimpleCallback<RegionVip>() {
                @Override
                public void onFetched(RegionVip regionVip) {
                    // The fetch result can arrive after the activity is gone, so it is dropped
                    // then.
                    if (ActivityUtil.isActivityInvalid(VIPStoreActivity.this)) {
                        return;
                    }
                    mRegionVipCount.setText(
                            ResourceUtil.getFormatString(R.string.regional_vip_gems_count_pp, regionVip.getGems()));
                }
            });
        }
        mRegionVipDes.setText(des);
        // The title's back arrow goes through onBackPressed, so the free-trial popup logic also
        // applies there.
        mTitleView.setOnNavigationListener(
                new CustomTitleView.OnNavigationListener.SimpleListener() {
                    @Override
                    public void onLeftClick() {
                        onBackPressed();
                    }
                });
    }

    @OnClick({R.id.container, R.id.ivClose})
    public void onGetVipCloseClicked() {
        onBackPressed();
    }

    @OnClick(R.id.getVipConfirm)
    public void onGetVipConfirmClicked() {
        // A product is passed only while the grid is visible; in single-price mode null is sent.
        presenter.purchaseVip(
                sourceType,
                (mRvMultiProducts.getVisibility() == View.VISIBLE
                        && productAdapter != null)
                        ? productAdapter.getSelectedProduct() : null);
    }

    @OnClick(R.id.region_vip_content)
    public void onRegionVipClicked() {
        // Ignores rapid repeat taps; the region flow opens only for the regional source.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (isRegionVip) {
            VideoRegionVipHelper.getInstance().showRegionVip(this);
        }
    }

    @Override
    protected void onResume() {
        // Cleared before super.onResume so the flag is already false during resumption.
        stateSaved = false;
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Set before super so the flag is true as soon as state saving begins.
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Entering the store marks its red dot as seen each time the activity starts.
        ReddotUtils.markRedDotShown(ReddotUtils.ReddotType.vip_entre);
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPStatusRefresh(SubscriptionChangedMessageEvent messageEvent) {
        presenter.refresh();
    }

    @Override
    protected void onPayEnd() {
        if (presenter != null) {
            presenter.setPendingRefresh(false);
        }
    }

    @Override
    public void showRegionVipUpdate() {
        finish();
    }

    public void dismissFreePop() {
        // The popup is only hidden and kept, so onBackPressed will not offer it again in this
        // instance.
        if (freePopPage != null) {
            freePopPage.hide();
        }
    }

    private class TermsServiceClickSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Clears the press background the link tap leaves on the text view.
            widget.setBackgroundColor(Color.TRANSPARENT);
            openWebView("https://www.vipstore.example/terms.html", ResourceUtil.getString(R.string.terms_service));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The terms link keeps the underline set by super and only changes colour; the privacy
            // link sets its underline explicitly.
            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(R.color.core_white_full));
        }
    }

    private class PrivacyPolicyClickSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            widget.setBackgroundColor(Color.TRANSPARENT);
            openWebView("https://www.vipstore.example/privacy.html", ResourceUtil.getString(R.string.privacy_policy));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(R.color.core_white_full));
            ds.setUnderlineText(true);
        }
    }

    /**
     * Both link labels are formatted into the chosen template, then found with indexOf, which
     * marks the first occurrence. For example, if "Terms" starts at 9, its span covers 9 to 14. If
     * either label is missing from the final text, plain text is shown and an error is logged.
     */
    public void initExtraInfoContent2(boolean isOpenTrial, TextView view) {
        String tittle = ResourceUtil.getString(R.string.terms_service);
        String privacy = ResourceUtil.getString(R.string.privacy_policy);
        String content = ResourceUtil.getFormatString((isOpenTrial ? R.string.free_trial_tip_prime : R.string.self_hosted_name_des), tittle, privacy);
        int tittleIndex = content.indexOf(tittle);
        int privacyIndex = content.indexOf(privacy);
        if (tittleIndex != -1 && privacyIndex != -1) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(content);
            spannable.setSpan(new TermsServiceClickSpan(), tittleIndex, tittleIndex + tittle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new PrivacyPolicyClickSpan(), privacyIndex, privacyIndex + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight avoids a tint on tap, and LinkMovementMethod is what lets
            // the spans receive clicks.
            view.setHighlightColor(Color.TRANSPARENT);
            view.setText(spannable);
            view.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            logger.error("initExtraInfoContent(): fail");
            view.setText(content);
        }
    }

    /**
     * Forwards the success dialog's claim action to the presenter's claimDailyGems through the
     * held activity.
     */
    private static class SuccessDialogClaimCallBack implements SubsVIPSuccessDialog.CallBack {
        VIPStoreActivity activity;

        // SubsVIPSuccessDialog.CallBack implementation
        @Override
        public void onClaim() {
            activity.presenter.claimDailyGems();
        }
    }
}
