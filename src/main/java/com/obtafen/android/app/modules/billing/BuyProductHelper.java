/*
 * Runs in-app purchases through PurchaseHelper and then brings local state up to date.
 * purchaseProduct picks a route. Subscriptions go straight to startPurchase. Other products look
 * up a backpack voucher for the product id, then either hand off to the festival web page via
 * FestivalConfigHelper or buy the voucher-wrapped or plain PayInfo. After a native purchase the
 * user's balance is matched to the result and success events are posted on the EventBus. When the
 * web page returns, onFestivalResult either restarts purchaseProduct with the web route turned
 * off, or reloads user and store data. The singleton holds the pending voucher, the last purchase
 * callback and, during the web round trip, the caller's Callback, so a later web purchase replaces
 * that stored Callback.
 */
package com.obtafen.android.app.modules.billing;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.PurchaseResult;
import com.obtafen.android.app.data.UnlimitedMatchProduct;
import com.obtafen.android.app.data.UnlimitedMatchResp;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.data.product.VoucherProduct;
import com.obtafen.android.app.data.response.GetStoreListResponse;
import com.obtafen.android.app.event.BuyUnlimitedMatchProductSuccessEvent;
import com.obtafen.android.app.event.CoinCountUpdateEvent;
import com.obtafen.android.app.event.StorePurchaseSuccessMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.UnlimitedMatchHelper;
import com.obtafen.android.app.modules.backpack.BackpackDataHelper;
import com.obtafen.android.app.modules.backpack.data.PrductVoucherTicket;
import com.obtafen.android.app.modules.backpack.data.TicketType;
import com.obtafen.android.app.modules.billing.data.FestivalResultEvent;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.modules.billing.data.ProductInfo;
import com.obtafen.android.app.mvp.limittimestore.OneLifeLimitProductHelper;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.AppsFlyerUtil;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BuyProductHelper {
    private static final Logger logger = LoggerFactory.getLogger("BuyProductHelper");
    /**
     * Caller's callback, kept only while the festival web page is open; onFestivalResult calls it
     * once and then sets it back to null, so each stored value fires at most once.
     */
    private Callback callback;

    private BuyProductHelper() {
    }

    public static BuyProductHelper getInstance() {
        return BuyProductHelperLazyHolder.instance;
    }

    /**
     * Voucher found for the product being bought. clearPendingTicket uses it up only after a
     * purchase is reported successful, so a failed or cancelled purchase leaves it in the
     * backpack.
     */
    private PrductVoucherTicket pendingTicket;
    /**
     * Most recent callback handed to PurchaseHelper; every purchase method overwrites it.
     */
    private BaseSetObjectCallback<PurchaseResult> purchaseCallback;

    /**
     * Buys info through PurchaseHelper and, on success, matches the stored user's money to the
     * purchase result. A null callback is replaced by a no-op, so the code below can call
     * resultCallback without null checks.
     */
    private void startPurchase(Activity activity, final PayInfo info, @Nullable final Callback callback) {
        final Callback resultCallback = callback == null ? new Callback() {
            @Override
            public void onSuccess(PurchaseResult purchaseResult) {

            }

            @Override
            public void onFailed(String message) {

            }
        } : callback;
        purchaseCallback = new BaseSetObjectCallback<PurchaseResult>() {
            @Override
            public void onFinished(final PurchaseResult result) {
                ProductInfo storeProduct = info.getItem();
                // For gem products, the product's one-life value goes to OneLifeLimitProductHelper
                // before the user is refetched.
                if (storeProduct instanceof StoreGemProduct) {
                    OneLifeLimitProductHelper.getInstance().onProductTypeChanged(((StoreGemProduct) storeProduct).getOneLife());
                }

                CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
                    @Override
                    public void onFetched(OldUser currentUser) {
                        // The user is saved only when the balance differs from the result. diff is
                        // the gain shown in the success event: a stored 100 and a result of 150
                        // give diff 50.
                        if (currentUser.getMoney() != result.getMoney()) {
                            final int diff = result.getMoney() - currentUser.getMoney();
                            currentUser.setMoney(result.getMoney());
                            CurrentUserHelper.getInstance().saveUser(currentUser, new BaseSetObjectCallback<OldUser>() {
                                @Override
                                public void onFinished(OldUser currentUser) {
                                    EventBus.getDefault().post(new StorePurchaseSuccessMessageEvent(currentUser.getMoney(), diff));
                                    EventBus.getDefault().post(new CoinCountUpdateEvent());
                                    // The voucher is used up only after the save succeeds; if
                                    // saving fails the purchase is reported as failed and the
                                    // voucher stays.
                                    clearPendingTicket();
                                    resultCallback.onSuccess(result);
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    resultCallback.onFailed("set user error:" + errorMsg);
                                }
                            });
                        } else {
                            // The balance already matches, so nothing is saved and the success
                            // event carries a gain of 0.
                            EventBus.getDefault().post(new StorePurchaseSuccessMessageEvent(currentUser.getMoney(), 0));
                            clearPendingTicket();
                            resultCallback.onSuccess(result);
                        }

                    }
                });
            }

            @Override
            public void onError(String message) {
                resultCallback.onFailed("buyProduct error:" + message);
            }
        };
        PurchaseHelper.getInstance().purchase(activity, info, purchaseCallback);
    }

    /**
     * Marks the pending voucher as used in the backpack view model and forgets it. It does nothing
     * when no voucher is pending, so a second call has no effect.
     */
    final void clearPendingTicket() {
        if (pendingTicket != null) {
            BackpackDataHelper.instance.getViewModel().useProductVoucher(pendingTicket);
            pendingTicket = null;
        }
    }

    /**
     * Entry point for store purchases. Subscription PayInfo skips the voucher lookup and the web
     * page. Otherwise the voucher for the product id, if any, becomes pendingTicket. The web page
     * is tried only when openFestivalWeb is true, and if it opens, the callback is kept for
     * onFestivalResult instead of being called now.
     */
    public void purchaseProduct(Activity activity, boolean openFestivalWeb, final PayInfo info, @NonNull Callback callback) {
        if (info.isPurchaseSub() || info.isVCBPurchaseSub()) {
            startPurchase(activity, info, callback);
        } else {
            // getValue can be null before the LiveData holds a map; in that case no voucher
            // applies.
            final Map<String, PrductVoucherTicket> currentPendingTicketMap = BackpackDataHelper.instance.getViewModel().getProductVoucherMapLiveData().getValue();
            pendingTicket = currentPendingTicketMap != null ? currentPendingTicketMap.get(info.getProductId()) : null;
            if (openFestivalWeb && FestivalConfigHelper.getInstance().openFestivalWeb(activity, info, pendingTicket)) {
                this.callback = callback;
            } else if (pendingTicket != null) {
                // With a voucher, the purchase is made for a VoucherProduct built from the ticket,
                // keeping the original enter source.
                final PayInfo copyInfo = new PayInfo(new VoucherProduct(pendingTicket), info.getEnterSource());
                startPurchase(activity, copyInfo, callback);
            } else {
                startPurchase(activity, info, callback);
            }
        }
    }

    public void purchaseSubscription(Activity activity, final PayInfo info, @Nullable final Callback callback) {
        purchaseCallback = new BaseSetObjectCallback<PurchaseResult>() {
            @Override
            public void onFinished(final PurchaseResult result) {
            }

            @Override
            public void onError(String message) {
            }
        };
        PurchaseHelper.getInstance().purchaseSubscription(activity, info, purchaseCallback);
    }

    /**
     * Buys an unlimited-match product. On success it refreshes the backpack's unlimited-match
     * tickets and starts an asynchronous fetch of the match state, then reports success at once
     * without waiting for that fetch.
     */
    public void purchaseUnlimitedMatch(Activity activity, final PayInfo payInfo, @Nullable Callback callback) {
        final Callback resultCallback = callback == null ? new Callback() {
            @Override
            public void onSuccess(PurchaseResult purchaseResult) {

            }

            @Override
            public void onFailed(String message) {

            }
        } : callback;
        purchaseCallback = new BaseSetObjectCallback<PurchaseResult>() {
            @Override
            public void onFinished(final PurchaseResult result) {
                BackpackDataHelper.instance.refresh(TicketType.UnlimitedMatch);
                UnlimitedMatchHelper.getInstance().fetchUnlimitedMatch(new BaseGetObjectCallback<UnlimitedMatchResp>() {
                    @Override
                    public void onFetched(UnlimitedMatchResp response) {
                        // The dialog flag is set only when the helper reports an active state and
                        // the response is non-null. An item that is not an UnlimitedMatchProduct
                        // still sets the flag but posts no expiry event.
                        if (UnlimitedMatchHelper.getInstance().isActive() && response != null) {
                            SharedPrefUtils.getInstance().putBoolean("NEED_SHOW_UNLIMITED_MATCH_END_DIALOG", true);
                            ProductInfo productInfo = payInfo.getItem();
                            if (productInfo != null && productInfo instanceof UnlimitedMatchProduct) {
                                EventBus.getDefault().post(new BuyUnlimitedMatchProductSuccessEvent(((UnlimitedMatchProduct) productInfo).getExpireTimeFormat()));
                            }
                        }
                    }

                    @Override
                    public void onError(String s) {
                    }
                });

                resultCallback.onSuccess(result);
            }

            @Override
            public void onError(String message) {
                resultCallback.onFailed("buyProduct error:" + message);
            }

        };
        PurchaseHelper.getInstance().purchase(activity, payInfo, purchaseCallback);
    }

    /**
     * Handles the festival web page's result, only for request code 124. An OK result that carries
     * data branches on the CONFIG_STATE extra, which defaults to 0. Any other result reports
     * "cancel" to the stored callback and clears it. A state other than 10000 or 10001 does
     * nothing and keeps the callback.
     */
    public void onFestivalResult(FestivalResultEvent resultEvent) {
        logger.debug("onActivityResult : resultEvent = {}", resultEvent);
        int requestCode = resultEvent.getRequestCode();
        int resultCode = resultEvent.getResultCode();
        Intent data = resultEvent.getData();
        if (requestCode == 124) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                int configState = data.getIntExtra("CONFIG_STATE", 0);
                // State 10000 runs the saved PayInfo through purchaseProduct again with
                // openFestivalWeb false, so the page is not reopened and the voucher or native
                // route is taken. The enter source becomes the web store tag.
                if (configState == 10000) {
                    PayInfo payInfo = FestivalConfigHelper.getInstance().getPayInfo();
                    if (payInfo != null) {
                        String enterSource = AppConstant.EnterSource.web_store_enter.getTag();
                        payInfo.setEnterSource(enterSource);
                        // Uses whichever activity the application currently reports.
                        Activity activity = CCApplication.getInstance().getCurrentActivity();
                        purchaseProduct(activity, false, payInfo, callback);
                    } else {
                        // Without a saved PayInfo nothing can be bought, so only a non-fatal
                        // report is recorded.
                        FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("PaymentConfigHelper.getInstance().getPayInfo() = null"));
                    }
                } else if (configState == 10001) {
                    // 支付成功
                    final String configData = data.getStringExtra("CONFIG_DATA");
                    CurrentUserHelper.getInstance().refresh2();
                    CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
                        @Override
                        public void onFetched(OldUser oldUser) {
                            // Product lists are reset and reloaded for the refetched user, then
                            // the store list is read to update the one-life product type.
                            AllProductsHelper.getInstance().reset();
                            AllProductsHelper.getInstance().setCurrentUser(oldUser).loadAllProducts();
                            AllProductsHelper.getInstance().getStoreList(new BaseGetObjectCallback<GetStoreListResponse>() {
                                @Override
                                public void onFetched(GetStoreListResponse response) {
                                    if (response != null) {
                                        List<StoreGemProduct> list = response.getStoreList();
                                        StoreGemProduct constantOneLifeProduct = null, limitOneLifeProduct = null;
                                        if (list != null) {
                                            // If several products share a one-life kind, the last
                                            // one wins; a product that counts as constant is never
                                            // also counted as limit.
                                            for (StoreGemProduct _product : list) {
                                                if (_product.isConstantOneLife()) {
                                                    constantOneLifeProduct = _product;
                                                } else if (_product.isLimitOneLife()) {
                                                    limitOneLifeProduct = _product;
                                                }
                                            }
                                        }
                                        // With no constant one-life product the type becomes 2.
                                        // With a constant product but no limit product it becomes
                                        // 1. When both exist the type is left unchanged.
                                        if (constantOneLifeProduct == null) {
                                            OneLifeLimitProductHelper.getInstance().onProductTypeChanged(2);
                                        } else if (limitOneLifeProduct == null) {
                                            OneLifeLimitProductHelper.getInstance().onProductTypeChanged(1);
                                        }
                                    }
                                }

                                @Override
                                public void onError(String message) {

                                }
                            });

                            // CONFIG_DATA gives the gems gained, so "120" gives 120; a value
                            // StringUtil.isNumeric rejects leaves 0.
                            int gemNumber = 0;
                            if (StringUtil.isNumeric(configData)) {
                                gemNumber = Integer.parseInt(configData);
                            }
                            EventBus.getDefault().post(new StorePurchaseSuccessMessageEvent(oldUser.getMoney(), gemNumber));
                            EventBus.getDefault().post(new CoinCountUpdateEvent());
                            clearPendingTicket();
                            // The result carries only the refetched balance; the stored callback
                            // gets it once and is then cleared.
                            PurchaseResult purchaseResult = new PurchaseResult();
                            purchaseResult.setMoney(oldUser.getMoney());
                            if (callback != null) {
                                callback.onSuccess(purchaseResult);
                                callback = null;
                            }
                        }
                    });
                }
            } else {
                if (callback != null) {
                    callback.onFailed("cancel");
                    callback = null;
                }
            }
        }
    }

    /**
     * Sends the day-one purchase event to AppsFlyer and Analytics at most once. It fires only when
     * the flag is still true (its default), a stored first purchase time is above 0, and that time
     * falls today; the flag is then committed as false.
     */
    public void trackFirstPurchaseDay() {
        boolean firstPurchaseDay = SharedPrefUtils.getInstance().getBoolean("IS_TRACK_FIRST_PURCHASE_DAY", true);
        long firstPurchaseTime = SharedPrefUtils.getInstance().getLong("FIRST_PURCHASE_SUCCESS_TIME");
        if (firstPurchaseDay && firstPurchaseTime > 0 && TimeUtil.isToday(firstPurchaseTime)) {
            AppsFlyerUtil.getInstance().trackEvent("af_day1purchase");
            AnalyticsUtil.getInstance().trackEvent("day1purchase");
            SharedPrefUtils.getInstance().commitBoolean("IS_TRACK_FIRST_PURCHASE_DAY", false);
        }
    }

    /**
     * Holder idiom: class initialization creates the instance on the first getInstance call, and
     * the JVM makes that creation thread-safe.
     */
    private static class BuyProductHelperLazyHolder {
        private static final BuyProductHelper instance = new BuyProductHelper();
    }

    /**
     * Outcome of a purchase flow: onSuccess receives the PurchaseResult, and onFailed receives
     * text such as "cancel" or an error prefixed with the stage that failed.
     */
    public interface Callback {
        void onSuccess(PurchaseResult result);

        void onFailed(String msg);
    }
}
