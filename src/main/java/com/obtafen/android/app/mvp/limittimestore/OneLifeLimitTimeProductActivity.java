/*
 * Shows a limited-time, one-purchase gem offer as a dialog-style activity and runs its purchase.
 * The base payment activity's availability hooks set purchaseReady and call loadProducts. That
 * method finds the offer in the store list, fills in prices, then tryRefreshViews2 shows the views
 * and price text. For offers that are not constant, a countdown timer shows the time left; onStart
 * restarts it and onStop cancels it. A buy click goes through purchase to BuyProductHelper:
 * success updates the cached user's gems, posts an event and finishes with RESULT_OK, while
 * failure re-enables the buttons.
 */
package com.obtafen.android.app.mvp.limittimestore;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.PurchaseResult;
import com.obtafen.android.app.data.product.LocalProduct;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.data.response.AllProductsLocalResponse;
import com.obtafen.android.app.data.response.GetStoreListResponse;
import com.obtafen.android.app.event.StorePurchaseSuccessMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.modules.billing.BuyProductHelper;
import com.obtafen.android.app.modules.billing.LocalProductsHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.modules.billing.data.ProductInfo;
import com.obtafen.android.app.mvp.common.BasePaymentActivity;
import com.obtafen.android.app.mvp.discover.fragment.DiscoverMainFragment;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.anim.AnimatorUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.databinding.DialogOneLifeLimitProductLayoutNewBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OneLifeLimitTimeProductActivity extends BasePaymentActivity {

    private static final Logger logger = LoggerFactory.getLogger("OneLifeLimitTimeProductActivity");

    private DialogOneLifeLimitProductLayoutNewBinding binding;

    private CountDownTimer countDownTimer;

    private boolean purchasing;
    /**
     * True after the payment-available hook and false after the unavailable one; it picks which
     * price source showProductViews and showPrice use.
     */
    private boolean purchaseReady;
    /**
     * Cached current user, fetched without waiting in onCreate; purchase success measures the gem
     * gain against its money.
     */
    private OldUser user;
    /**
     * First store-list entry flagged limit-one-life; while null, buy does nothing and
     * tryRefreshViews2 shows nothing.
     */
    private StoreGemProduct oneLifeProduct;
    /**
     * Set only when payment is unavailable and the local lookup returns entries; showPrice reads
     * it in that case.
     */
    private LocalProduct localProduct;

    /**
     * Told about close and purchase only when one has been set.
     */
    private OneLifeLimitTimeProductActivity.Listener listener;

    /**
     * Offer end in epoch millis, taken from OneLifeLimitProductHelper; it stays 0 until a timed
     * product loads, so onStart does not start a timer too early.
     */
    private long endTime;
    /**
     * Taken from the STORE_CHANNEL intent extra; its tag goes into every statistics event, and
     * finish uses it to choose the closing animation.
     */
    private AppConstant.EnterSource enterSource;

    private void cancelTimer() {
        // The timer exists only after a timed product has loaded or onStart has restarted it, so
        // it can still be null here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void loadProducts() {
        AllProductsHelper.getInstance().getStoreList(new BaseGetObjectCallback<GetStoreListResponse>() {
            @Override
            public void onFetched(GetStoreListResponse response) {
                if (response != null && response.getStoreList() != null) {
                    // Only the first flagged product is kept. The field is never reset, so a
                    // product from an earlier call survives a response without one.
                    for (StoreGemProduct product : response.getStoreList()) {
                        if (product.isLimitOneLife()) {
                            oneLifeProduct = product;
                            break;
                        }
                    }
                }

                // oneLifeProduct 放倒这里也为空 关闭页面
                if (oneLifeProduct != null) {
                    logger.debug("mOneLifeProduct = {}", oneLifeProduct);

                    StatisticUtils.create("DISCOUNT_POPUP_SHOW")
                            .put("source", enterSource.getTag())
                            .put("item_id", oneLifeProduct.getProductId())
                            .send();

                    // 请求完成后才刷新view
                    if (purchaseReady) {
                        tryRefreshViews2();
                    } else {
                        List<String> productIds = new ArrayList<>();
                        productIds.add(oneLifeProduct.getProductId());
                        LocalProductsHelper.getInstance()
                                .loadProductsById(productIds,
                                        new BaseGetObjectCallback<AllProductsLocalResponse>() {
                                            @Override
                                            public void onFetched(AllProductsLocalResponse localProductsInfo) {
                                                // The lookup answers without waiting, possibly after
                                                // the activity or its binding has gone.
                                                if (isViewClosed2()) {
                                                    return;
                                                }
                                                List<LocalProduct> localProducts = localProductsInfo.getLocalProducts();

                                                // Only the first local entry is used. Its gem and
                                                // extra-gem counts must be plain integer strings
                                                // such as "120" for parseInt.
                                                if (localProducts != null && localProducts.size() > 0) {
                                                    final LocalProduct localProduct = localProducts.get(0);
                                                    OneLifeLimitTimeProductActivity.this.localProduct = localProduct;
                                                    oneLifeProduct.setDollarPrice(localProduct.getDollarPrice());
                                                    oneLifeProduct.setGemcount(
                                                            Integer.parseInt(localProduct.getGemCount()));
                                                    oneLifeProduct.setExtraGem(
                                                            Integer.parseInt(localProduct.getExtraGemCount()));
                                                }
                                                tryRefreshViews2();
                                            }

                                            @Override
                                            public void onError(String errorMsg) {
                                                if (isViewClosed2()) {
                                                    return;
                                                }
                                                // On a failed lookup the offer is still shown, using
                                                // the store-list values.
                                                tryRefreshViews2();
                                            }
                                        });
                    }

                    // Constant offers have no deadline, so only timed ones refresh the helper and
                    // start the countdown from its end time.
                    if (!oneLifeProduct.isConstantOneLife()) {
                        OneLifeLimitProductHelper.getInstance().refreshIfReady();
                        endTime = OneLifeLimitProductHelper.getInstance().getEndAt();
                        startCountdown();
                    }
                } else {
                    // No flagged product means nothing to offer, so the page closes.
                    finish();
                }
            }

            @Override
            public void onError(String simpleMsg) {
                logger.error("getStoreList error:" + simpleMsg);
                // If no product was found earlier, tryRefreshViews2 returns at once and the
                // product views stay hidden.
                tryRefreshViews2();
            }
        });
    }

    private void hideCountdownView() {
        // Called from the timer's onFinish, which can fire after the binding is gone.
        if (binding != null) {
            binding.item.countdownLayout.setVisibility(View.GONE);
        }
    }

    private void loadCurrentUser() {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                OneLifeLimitTimeProductActivity.this.user = user;
            }
        });
    }

    /**
     * Reveals the text, the image, the item card and the short background; all of these stay
     * hidden until a product is known.
     */
    private void showProductViews() {
        binding.text.setVisibility(View.VISIBLE);
        binding.secondContainer.setBackground(getResources().getDrawable(R.drawable.when_online_second_short_bg));
        binding.image.setVisibility(View.VISIBLE);
        binding.item.getRoot().setVisibility(View.VISIBLE);
    }

    private boolean isViewClosed2() {
        // Checked by every callback that arrives without waiting, before it touches the binding.
        return binding == null || ActivityUtil.isActivityInvalid(this);
    }

    @Override
    protected void onPaymentAvailable() {
        purchaseReady = true;
        loadProducts();
    }

    @Override
    protected void onPaymentUnavailable() {
        purchaseReady = false;
        loadProducts();
    }

    /**
     * Finishes without close's analytics, statistics or listener call.
     */
    public void onCloseRequested() {
        finish();
    }

    public interface Listener {

        void onClosed();

        void onPurchased();
    }

    private void onTopCloseClicked(View view) {
        close();
    }

    private void onCancelClicked(View view) {
        close();
    }

    private void onBuyClicked(View view) {
        buy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so enterSource is already set when the base class starts up.
        enterSource = AppConstant.EnterSource.fromString(getIntent().getStringExtra("STORE_CHANNEL"));
        super.onCreate(savedInstanceState);

        binding = DialogOneLifeLimitProductLayoutNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 弹出一次限时弹窗的标记
        long currentUserId = CurrentUserHelper.getInstance().getCurrentUserId();
        // Records per user the date the offer was last shown, keyed by user id.
        SharedPrefUtils.getInstance().put("ENTER_ONE_LIFE_LIMIT" + currentUserId, TimeUtil.getCurrentDate());

        loadCurrentUser();

        binding.layout.setOnClickListener(this::onTopCloseClicked);
        binding.image.setOnClickListener(this::onCancelClicked);
        binding.item.buyButton.setOnClickListener(this::onBuyClicked);

        // Touching outside does not dismiss it; only the close views or a purchase end the page.
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        purchasing = false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // On the first start endTime is still 0; later starts resume the countdown stopped by
        // onStop.
        if (endTime > 0) {
            startCountdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the 10 ms ticks while the page is not visible.
        cancelTimer();
    }

    public void buy() {
        // Drops rapid repeat taps so that only one purchase starts.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        if (oneLifeProduct != null) {
            purchasing = true;
            purchase(new PayInfo(oneLifeProduct, enterSource.getTag()));

            // disable button
            binding.image.setClickable(false);
            binding.item.buyButton.setClickable(false);

            StatisticUtils.create("DISCOUNT_POPUP_CLICK")
                    .put("source", enterSource.getTag())
                    .put("result", "buy")
                    .put("item_id", oneLifeProduct != null ? oneLifeProduct.getProductId() : "null")
                    .send();
        }
    }

    public void close() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        AnalyticsUtil.getInstance().logEvent("LIMIT_DISCOUNT_POPUP", "action", "close");

        // dwh上报
        DwhAnalyticUtil.getInstance().logEvent("LIMIT_DISCOUNT_POPUP", "action", "close");

        if (listener != null) {
            listener.onClosed();
        }

        // Stops ticks before finish runs any closing animation.
        cancelTimer();

        finish();

        StatisticUtils.create("DISCOUNT_POPUP_CLICK")
                .put("source", enterSource.getTag())
                .put("result", "close")
                .put("item_id", oneLifeProduct != null ? oneLifeProduct.getProductId() : "null")
                .send();
    }

    public void purchase(PayInfo payInfo) {
        AnalyticsUtil.getInstance().logEvent("LIMIT_DISCOUNT_POPUP", "action", "purchase");

        // dwh上报
        DwhAnalyticUtil.getInstance().logEvent("LIMIT_DISCOUNT_POPUP", "action", "purchase");

        // Every purchase from this page is tagged with the first_pay store type.
        payInfo.setStoreType(AppConstant.StoreType.first_pay.name());
        BuyProductHelper.getInstance().purchaseProduct(this, true, payInfo, new BuyProductHelper.Callback() {
            @Override
            public void onSuccess(PurchaseResult result) {
                // The result gives the new total, and the gain is that minus the cached amount:
                // 150 now and 100 before gives gemAdd 50.
                int currentMoneyNumber = result.getMoney();
                // With no cached user, nothing below runs: no user update, no event and no finish.
                if (user == null) {
                    return;
                }

                logger.debug("purchase success current :{}, before:{}", currentMoneyNumber, user.getMoney());

                int gemAdd = currentMoneyNumber - user.getMoney();
                user.setMoney(currentMoneyNumber);
                CurrentUserHelper.getInstance().updateCurrentUser(user, new BaseSetObjectCallback.SimpleCallback<>());

                StorePurchaseSuccessMessageEvent msg = new StorePurchaseSuccessMessageEvent();
                msg.setGems(currentMoneyNumber);
                EventBus.getDefault().post(msg);

                ProductInfo info = payInfo.getItem();
                // Passes the bought product's one-life value to the offer helper.
                if (info instanceof StoreGemProduct) {
                    OneLifeLimitProductHelper.getInstance().onProductTypeChanged(((StoreGemProduct) info).getOneLife());
                }

                // The user and event updates above run even if the page has closed, but finishing
                // needs live views.
                if (isViewClosed2()) {
                    return;
                }
                finishWithSuccess(gemAdd);
            }

            @Override
            public void onFailed(String message) {
                if (isViewClosed2()) {
                    return;
                }
                onPurchaseFailed();
            }
        });
    }

    public void showPrice(StoreGemProduct payInfo) {
        logger.debug("payInfo  = {}", payInfo);
        if (payInfo == null) {
            return;
        }

        // With payment ready, the store price is the highlighted amount, and the original price is
        // computed from it and the discount. Gems come from oneLifeProduct, which tryRefreshViews2
        // also passes in as payInfo.
        if (purchaseReady) {
            String price = StringUtil.calculateOriginalPrice(payInfo.getStorePrice(), payInfo.getDiscount());
            int gems = oneLifeProduct.getGemcount();
            String discount = payInfo.getStorePrice();
            String info = ResourceUtil.getString(R.string.how_many_gems_for_how_much_price, gems, discount, price);
            binding.item.priceText.setText(
                    SpannableUtil.buildPriceSpannable(info, discount, ResourceUtil.getColor(R.color.primary), price));
            // Puts a 20 by 20 dp drawable into the price text after it is set.
            SpannableUtil.insertImage(binding.item.priceText, R.drawable.bg_renew_store_item, DensityUtil.dip2px(20.0F),
                    DensityUtil.dip2px(20.0F));
        } else {
            // Without payment, only local data is used; if no local product was loaded, the price
            // text is left unchanged.
            if (localProduct != null) {
                String gems = localProduct.getGemCount();
                String discount = localProduct.getDiscountPrice();
                String price = localProduct.getPrice();
                // Symbol "$", price "9.99" and discount price "4.99" give priceText "$4.99" as the
                // highlighted amount and discountText "$9.99" as the other amount.
                String discountText = localProduct.getSymbool() + price;
                String priceText = localProduct.getSymbool() + discount;
                String info = ResourceUtil.getString(R.string.how_many_gems_for_how_much_price, gems, priceText, discountText);
                binding.item.priceText.setText(
                        SpannableUtil.buildPriceSpannable(info, priceText, ResourceUtil.getColor(R.color.primary), discountText));
                SpannableUtil.insertImage(binding.item.priceText, R.drawable.bg_renew_store_item, DensityUtil.dip2px(20.0F),
                        DensityUtil.dip2px(20.0F));
            }
        }
    }

    @Override
    public void finish() {
        // For the pendant and the two group-a sources, the dialog shrinks into the saved pendant
        // rectangle over 500 ms. The real finish runs only when the animation ends and the
        // activity is still valid. Other sources, or no saved rectangle, finish at once.
        if (AppConstant.EnterSource.pendant == enterSource
                || AppConstant.EnterSource.auto_popup_group_a == enterSource
                || AppConstant.EnterSource.match_exit_group_a == enterSource) {
            if (DiscoverMainFragment.pendantRect != null) {
                AnimatorUtils.animateViewToRect(binding.layout, DiscoverMainFragment.pendantRect, 500L, new AnimatorUtils.Listener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (ActivityUtil.isActivityInvalid(OneLifeLimitTimeProductActivity.this)) {
                            return;
                        }

                        OneLifeLimitTimeProductActivity.super.finish();
                    }
                });
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    public void onPurchaseFailed() {
        if (isViewClosed2()) {
            return;
        }

        // Hides the loading indicator and restores the click handlers turned off in buy, so the
        // user can retry.
        hideLoading();

        binding.image.setClickable(true);
        binding.item.buyButton.setClickable(true);
    }

    public void finishWithSuccess(int gemAdd) {
        if (isViewClosed2()) {
            return;
        }

        if (listener != null) {
            listener.onPurchased();
        }

        // Lets the caller see RESULT_OK through the activity result; gemAdd is not used here.
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void startCountdown() {
        logger.debug("startCount() :{} ", endTime);
        long countdownMillis = endTime - System.currentTimeMillis();

        // The time left is at least one second. An end time 5000 ms in the past gives -5000, which
        // becomes 1000, so the countdown shows briefly and then hides itself.
        countdownMillis = Math.max(countdownMillis, 1000L);

        // Replaces any running timer so loadProducts and onStart never leave two timers ticking.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(countdownMillis, 10L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks every 10 ms and passes the time left in 10 ms units, so 65,000 ms becomes
                // 6500.
                String format = TimeUtil.formatCountdown(millisUntilFinished / 10L, 3);
                updateCountdownText(format);
            }

            @Override
            public void onFinish() {
                hideCountdownView();
            }
        };
        countDownTimer.start();
    }

    public void updateCountdownText(String formattedMinutesAndSeconds) {
        if (isViewClosed2()) {
            return;
        }

        // Only a three-part string updates the views: "01:23:45" fills hourText, minuteText and
        // secondText in that order. Such a string is never empty, so the layout is always made
        // visible here.
        String[] values = formattedMinutesAndSeconds.split(":");

        if (values != null && values.length == 3) {
            if (binding != null) {
                binding.item.hourText.setText(values[0]);
                binding.item.minuteText.setText(values[1]);
                binding.item.secondText.setText(values[2]);
                binding.item.countdownLayout.setVisibility(TextUtils.isEmpty(formattedMinutesAndSeconds) ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void tryRefreshViews2() {
        logger.debug("tryRefreshViews():mIsPurchaseReady = {},mInfo={},isViewClosed() ={}", purchaseReady,
                oneLifeProduct, isViewClosed2());
        // Called from several paths, so it waits until both a product and live views exist.
        if (oneLifeProduct == null || isViewClosed2()) {
            return;
        }

        showProductViews();

        showPrice(oneLifeProduct);
    }
}
