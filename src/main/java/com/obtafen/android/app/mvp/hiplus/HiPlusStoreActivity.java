/*
 * Runs the subscription store screen, shown either as a bottom dialog or as a full page depending
 * on the IS_DIALOG extra. The presenter loads subscription info and status and calls back into
 * showDescriptions and showContent, which fill the description banner, the product offer, the
 * subscriber's expiry status or the unavailable view. Payment availability reported by the base
 * class is passed to the presenter as visibility, and each change triggers a refresh. A
 * description to open on first is picked from ANCHOR_KEY or the source type on a fresh launch and
 * used up by the first showDescriptions call.
 */
package com.obtafen.android.app.mvp.hiplus;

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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.VCPDescription;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.ktx.TextViewKtxKt;
import com.obtafen.android.app.mvp.common.BasePaymentActivity;
import com.obtafen.android.app.mvp.store.ui.ColorShapeHintView;
import com.obtafen.android.app.mvp.webview.WebViewActivity;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.business.ReddotUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.databinding.ActHiPlusStoreLayoutBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HiPlusStoreActivity extends BasePaymentActivity implements HiPlusStoreContract.View {
    private static final Logger logger = LoggerFactory.getLogger(HiPlusStoreActivity.class);

    /**
     * Maps a SOURCE_TYPE extra to the description key the banner should open on when no ANCHOR_KEY
     * is given; for example "hi_likeme" leads to "who_like_me", and an unlisted source leads to no
     * jump.
     */
    public static final Map sourceToAnchorMap = new HashMap();

    static {
        sourceToAnchorMap.put("hi_me", "who_like_me");
        sourceToAnchorMap.put("hi_likeme", "who_like_me");
        sourceToAnchorMap.put("hi_age", "selective_match");
        sourceToAnchorMap.put("hi_regional", "selective_match");
        sourceToAnchorMap.put("hi_im2", "show_msg_state");
        sourceToAnchorMap.put("hi_im1", "free_recover_conv");
        sourceToAnchorMap.put("hi_id", "hi_plus_badge");
    }

    private ActHiPlusStoreLayoutBinding binding;

    private HiPlusStoreContract.Presenter presenter;

    private String sourceType;
    private boolean isDialog;

    /**
     * True from onSaveInstanceState until the next onResume.
     */
    private boolean isStateSaved;
    private HiPlusDesBannerAdapter desBannerAdapter;
    /**
     * Key of the description to open on first; set only on a fresh launch and cleared by
     * showDescriptions once searched, so later refreshes do not jump the banner again.
     */
    private String desInitKey;
    private int pendingBannerIndex;//需要定位到的轮播位置，-1表示无
    /**
     * The page listener currently on the banner's pager, kept so it can be removed before a new
     * one is added and repeated showDescriptions calls do not stack listeners.
     */
    private ViewPager.OnPageChangeListener bannerPageListener;

    /**
     * Any subscription change posted on the event bus reloads the store; the presenter ignores it
     * until visibility has been set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPStatusRefresh(SubscriptionChangedMessageEvent event) {
        presenter.refresh();
    }

    public boolean handleBackPress() {
        throw null;
    }

    public void setPresenter(HiPlusStoreContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Picks the exit animation matching the layout mode: the dialog slides down, the full page
     * slides out to the right.
     */
    @Override
    public void finish() {
        super.finish();
        if (isDialog) {
            overridePendingTransition(R.anim.slide_dummy, R.anim.slide_bottom_down);
        } else {
            overridePendingTransition(R.anim.common_slide_in_left, R.anim.common_slide_out_right);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * setVisible refreshes only when the value actually changes, so repeated availability
     * callbacks cause no extra loads.
     */
    @Override
    protected void onPaymentAvailable() {
        if (presenter != null) {
            presenter.setVisible(true);
        }
    }

    @Override
    protected void onPaymentUnavailable() {
        if (presenter != null) {
            presenter.setVisible(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActHiPlusStoreLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter must exist before registering with the event bus, because an incoming
        // event calls presenter.refresh.
        setPresenter(new HiPlusStorePresenter(this));
        presenter.onCreate();
        EventBus.getDefault().register(this);

        // The anchor is read only on a fresh launch, so a recreated activity does not jump the
        // banner again.
        if (savedInstanceState == null) {
            initDesIndex2(getIntent().getStringExtra("SOURCE_TYPE"), getIntent().getStringExtra("ANCHOR_KEY"));
        }
        sourceType = getIntent().getStringExtra("SOURCE_TYPE");
        isDialog = getIntent().getBooleanExtra("IS_DIALOG", false);
        // Needs isDialog from the line above to choose between the dialog and page layout.
        applyLayoutMode();

        if (!TextUtils.isEmpty(sourceType)) {
            logger.debug("enter vip source:{}", sourceType);

            AnalyticsUtil.getInstance().logEvent("HI_STORE_ENTER", "source", sourceType);
            DwhAnalyticUtil.getInstance().logEvent("HI_STORE_ENTER", "source", sourceType);
        }

        // 首次进入store时记录时间
        if (SharedPrefUtils.getInstance()
                .getLong("LAST_ENTER_VCP_STORE" + CurrentUserHelper.getInstance().getCurrentUserId()) == 0L) {
            // The key holds the current user id, so each user gets a separate entry, and it is
            // written only while the stored value is 0, so later visits never overwrite the first
            // entry time.
            SharedPrefUtils.getInstance()
                    .putLong("LAST_ENTER_VCP_STORE" + CurrentUserHelper.getInstance().getCurrentUserId(),
                            TimeUtil.getCurrentTime());
        }

        binding.titleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener.SimpleListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
        // Only subscribe starts a purchase; the close button and the dimmed dialog background both
        // go back like the title's back button.
        binding.subscribeButton.setOnClickListener(HiPlusStoreActivity.this::onSubscribeClick);
        binding.closeButton.setOnClickListener(HiPlusStoreActivity.this::onCloseClick);
        binding.dialogBackground.setOnClickListener(HiPlusStoreActivity.this::onDialogCloseClick);
    }

    @Override
    protected void onResume() {
        isStateSaved = false;
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        isStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ReddotUtils.markRedDotShown(ReddotUtils.ReddotType.vip_entre);//清除VIP入口红点

        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void onSubscribeClick(View view) {
        purchase();
    }

    /**
     * The click event is always sent, but a purchase starts only once bindProducts has picked a
     * product; before that, tapping does nothing else.
     */
    public void purchase() {
        StatisticUtils.newEvent("HI_STORE_BTN_CLICK").addParam("source", sourceType).send();
        if (selectedProduct != null)
            presenter.purchase(sourceType, selectedProduct);
    }

    /**
     * Ensures VIP_STORE_BANNER_SUCCESS is sent at most once per activity instance.
     */
    private boolean bannerSuccessLogged = false;
    /**
     * Used as a set: the keys are the real banner indexes already shown, the values are unused.
     */
    private Map bannerShownPositions = new HashMap(); // 已经统计过的位置

    /**
     * An explicit anchorKey wins; otherwise the source is looked up in sourceToAnchorMap. For
     * example no anchor and source "hi_age" give "selective_match", while an unknown or empty
     * source leaves desInitKey unchanged.
     */
    private void initDesIndex2(String sourceValue, String anchorKey) {
        //优先anchorKey
        if (!TextUtils.isEmpty(anchorKey)) {
            desInitKey = anchorKey;
            return;
        }
        if (!TextUtils.isEmpty(sourceValue)) {
            if (sourceToAnchorMap.get(sourceValue) != null) {
                desInitKey = (String) sourceToAnchorMap.get(sourceValue);
            }
        }
        logger.debug("initDesIndex():mDesInitKey = {}", desInitKey);
    }

    private void onBannerPageShown(int position, VCPDescription[] descriptions) {
        // Pager positions repeat over the real items, so the modulo gives the description index;
        // with 4 real items, position 9 gives 1.
        int realPosition = position % desBannerAdapter.getRealCount();
        bannerShownPositions.put(realPosition, "");

        // The index is recorded before this bounds check, which guards against the descriptions
        // array being shorter than the adapter's real count.
        if (realPosition >= 0 && realPosition < descriptions.length) {
            logger.debug("prime : " + descriptions[realPosition].getKey());
            StatisticUtils.newEvent("VIP_STORE_BANNER").addParam("prime_text", descriptions[realPosition].getKey()).send();

            // check success
            if (bannerShownPositions.size() == desBannerAdapter.getRealCount() && !bannerSuccessLogged) {
                StatisticUtils.newEvent("VIP_STORE_BANNER_SUCCESS").send();
                bannerSuccessLogged = true;
            }
        }
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    private void onDialogCloseClick(View view) {
        onBackPressed();
    }

    private PrimeProduct selectedProduct;
    /**
     * Only the first product is shown and it becomes selectedProduct for purchase; an empty or
     * null list leaves the previous selection and views untouched.
     */
    private void bindProducts(List products) {
        if (!ListUtil.isEmpty(products)) {
            PrimeProduct product = (PrimeProduct) products.get(0);
            selectedProduct = product;
            String discountPrice = product.getSubscriptionDiscountPrice();
            String originPrice = product.getStorePrice();
            // A period of 3 shows "3" with "months"; a period of 1 shows "1" with "month".
            String period = product.getPeriod() > 1 ? "months" : "month";

            binding.periodText.setText(String.valueOf(product.getPeriod()));
            binding.periodUnitText.setText(period);

            // The discount is shown only when firstDiscount is non-zero and a discount price
            // exists; otherwise the store price stands alone, and INVISIBLE hides the struck price
            // and tag while keeping their space.
            if (product.getFirstDiscount() == 0 || TextUtils.isEmpty(discountPrice)) {
                binding.priceText.setText(originPrice);
                binding.originalPriceText.setVisibility(View.INVISIBLE);
                binding.discountTag.setVisibility(View.INVISIBLE);
            } else {
                binding.originalPriceText.setText(originPrice);
                binding.priceText.setText(discountPrice);
                binding.originalPriceText.setVisibility(View.VISIBLE);
                TextViewKtxKt.setStrikeThrough(binding.originalPriceText, true);
                binding.discountTag.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the subscriber's end date, formatted by TimeUtil, under the expiry title.
     */
    private void bindStatus(HiPlusStatusInfo info) {
        binding.statusTitleText.setText(ResourceUtil.getString(R.string.vip_expiry_date));
        String expiry = TimeUtil.formatDate(info.getEndAt());
        binding.expiryDateText.setText(expiry);
    }

    /**
     * In dialog mode the background is dimmed and the content is pinned to the bottom by setting
     * gravity on its existing FrameLayout params; in page mode only a back button is added to the
     * title.
     */
    private void applyLayoutMode() {
        if (isDialog) {
            binding.dialogBackground.setBackgroundColor(ResourceUtil.getColor(R.color.color_20_black));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.contentContainer.getLayoutParams();
            params.gravity = Gravity.BOTTOM;
        } else {
            binding.titleView.setLeftButton("", ResourceUtil.getDrawable(R.drawable.ic_back_normal));
        }
    }

    /**
     * The URL and title travel as LOAD_URL and TITLE_TEXT extras; the intent is built with the
     * application context but started from this activity.
     */
    private void openWebView(String loadUrl, String title) {
        Intent intent = new Intent(CCApplication.getInstance(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOAD_URL", loadUrl);
        bundle.putString("TITLE_TEXT", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Builds the purchase tips with both titles inserted, then finds each title by its first
     * occurrence to make it clickable over [start, start + length). If either title is not found
     * in the formatted text, plain text is shown without links.
     */
    public void initExtraInfoContent2(TextView tv) {
        String termsOfService = ResourceUtil.getString(R.string.terms_of_service);
        String privacyPolicy = ResourceUtil.getString(R.string.privacy_policy_title);
        String contentString = ResourceUtil.formatString(R.string.vcp_purchase_tips, termsOfService, privacyPolicy);
        int terms_start = contentString.indexOf(termsOfService);
        int policy_start = contentString.indexOf(privacyPolicy);
        if (terms_start == -1 || policy_start == -1) {
            logger.error("initExtraInfoContent(): fail");
            tv.setText(contentString);
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentString);
            spannableStringBuilder.setSpan(new TermsServiceClickSpan(), terms_start,
                    terms_start + termsOfService.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new PrivacyPolicyClickSpan(), policy_start,
                    policy_start + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight avoids a colored flash on tap, and LinkMovementMethod is
            // what lets the ClickableSpans receive clicks.
            tv.setHighlightColor(Color.TRANSPARENT);
            tv.setText(spannableStringBuilder);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Opens the terms page in the web view; the link color is overridden while the rest of the
     * default link styling is kept.
     */
    private class TermsServiceClickSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            view.setBackgroundColor(Color.TRANSPARENT);
            openWebView("https://www.store.example/terms.html", ResourceUtil.getString(R.string.terms_of_service));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(R.color.color_FF36F4));
        }
    }

    /**
     * Opens the privacy page in the web view, colored like the terms link and explicitly
     * underlined.
     */
    private class PrivacyPolicyClickSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            view.setBackgroundColor(Color.TRANSPARENT);
            openWebView("https://www.store.example/privacy.html", ResourceUtil.getString(R.string.privacy_policy_title));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(R.color.color_FF36F4));
            ds.setUnderlineText(true);
        }
    }

    @Override
    public void showProgress(boolean showOrNot) {
        logger.debug("showProgressOrNot():showOrNot = {}", showOrNot);
        if (showOrNot) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void showError() {
    }

    @Override
    public void showStatus(HiPlusStatusInfo statusInfo) {

    }

    /**
     * All four sections are hidden first, so each call ends in one state: subscriber status,
     * products with the subscribe button when payment is available, or the unavailable view. The
     * tips text is rebuilt on every call and capped at 40dp in dialog mode.
     */
    @Override
    public void showContent(HiPlusSubsInfo subsInfo, HiPlusStatusInfo statusInfo, boolean isVisible) {
        binding.productContainer.setVisibility(View.GONE);
        binding.statusContainer.setVisibility(View.GONE);
        binding.unavailableView.setVisibility(View.GONE);
        binding.subscribeButton.setVisibility(View.GONE);

        if (statusInfo.isHiPlus()) {
            binding.productContainer.setVisibility(View.GONE);
            binding.statusContainer.setVisibility(View.VISIBLE);
            bindStatus(statusInfo);
        } else {
            if (isVisible) {
                binding.productContainer.setVisibility(View.VISIBLE);

                binding.subscribeButton.setVisibility(View.VISIBLE);

                if (subsInfo.getMultiProducts() != null && !subsInfo.getMultiProducts().isEmpty()) {
                    bindProducts(subsInfo.getMultiProducts());
                }
            } else {
                binding.unavailableView.setVisibility(View.VISIBLE);
            }
        }

        if (isDialog) {
            binding.extraInfoText.setMaxHeight(DensityUtil.dpToPx(40.0F));
        }
        initExtraInfoContent2(binding.extraInfoText);
    }

    @Override
    public void showDescriptions(VCPDescription[] descriptions) {
        if (desBannerAdapter == null) {
            desBannerAdapter = new HiPlusDesBannerAdapter(binding.descriptionBanner);

            binding.descriptionBanner.getViewPager().setPageMargin(DensityUtil.dpToPx(10.0F));
            binding.descriptionBanner.getViewPager().setClipChildren(false);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(binding.descriptionBanner.getViewPager().getLayoutParams());
            layoutParams.setMargins(DensityUtil.dpToPx(20.0F), 0, DensityUtil.dpToPx(20.0F), DensityUtil.dpToPx(20.0F));
            binding.descriptionBanner.getViewPager().setLayoutParams(layoutParams);
            binding.descriptionBanner.setAdapter(desBannerAdapter);
            binding.descriptionBanner.setHintView(new ColorShapeHintView(this,
                    ResourceUtil.getColor(R.color.color_80_black), ResourceUtil.getColor(R.color.color_DDDDDD)));
        }

        desBannerAdapter.setDescriptions(descriptions);

        // Anchor path: finds the index of desInitKey in descriptions; the key is cleared whether
        // or not it was found.
        if (descriptions != null && !TextUtils.isEmpty(desInitKey)) {
            //定位desInitKey对应的位置
            pendingBannerIndex = -1;

            for (int i = 0; i < descriptions.length; i++) {
                if (desInitKey.equals(descriptions[i].getKey())) {
                    pendingBannerIndex = i;
                    break;
                }
            }
            desInitKey = null;//用完就清空

            if (pendingBannerIndex >= 0) {
                // Autoplay is paused so it cannot override the jump. It is resumed on the first
                // page selection after the jump, or right after it if no selection fires.
                binding.descriptionBanner.pause();
                // Removes the previous listener so only one reports page views.
                binding.descriptionBanner.getViewPager().removeOnPageChangeListener(bannerPageListener);
                bannerPageListener = new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);

                        onBannerPageShown(position, descriptions);

                        if (pendingBannerIndex >= 0) {
                            pendingBannerIndex = -1;
                            if (!binding.descriptionBanner.isPlaying()) {
                                binding.descriptionBanner.resume();
                            }
                        }
                    }
                };
                binding.descriptionBanner.getViewPager().addOnPageChangeListener(bannerPageListener);

                int currentItem = binding.descriptionBanner.getViewPager().getCurrentItem();
                // Jumps to the target inside the current cycle of repeated pages: with current
                // item 9, 4 real items and target 2, 9 - 1 + 2 = 10.
                int cycleIndex = currentItem - currentItem % desBannerAdapter.getRealCount() + pendingBannerIndex;
                binding.descriptionBanner.getViewPager().setCurrentItem(cycleIndex);

                // When the pager already shows the target page, no selection fires, so the page
                // is reported and autoplay restarted here.
                if (pendingBannerIndex >= 0) {
                    // If the listener already ran during setCurrentItem it reset the index, so
                    // this block is skipped and the page is not reported twice.
                    pendingBannerIndex = -1;
                    onBannerPageShown(cycleIndex, descriptions);
                    if (!binding.descriptionBanner.isPlaying()) {
                        binding.descriptionBanner.resume();
                    }
                }
            }
        } else if (descriptions != null && descriptions.length > 0) {
            // Without an anchor the first description is logged directly; this does not go through
            // onBannerPageShown, so index 0 is not yet counted toward the success event.
            StatisticUtils.newEvent("VIP_STORE_BANNER").addParam("prime_text", descriptions[0].getKey()).send();

            binding.descriptionBanner.getViewPager().removeOnPageChangeListener(bannerPageListener);
            bannerPageListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    onBannerPageShown(position, descriptions);
                }
            };
            binding.descriptionBanner.getViewPager().addOnPageChangeListener(bannerPageListener);
        }
    }

}
