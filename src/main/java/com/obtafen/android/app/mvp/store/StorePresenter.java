/*
 * Drives the store screen: onStart registers for EventBus, refreshes daily coins, then fetches the
 * user's money and the store list in parallel. The store list passes through showStoreGems, which
 * removes one-life offers that fail their checks, then showStoreProducts, which merges the daily
 * coins info before the view gets both lists. dailyCoinsProducts and recommendSwitch, filled by
 * those fetches and by status events, decide in buyGemProduct whether a daily coins guide replaces
 * the purchase. onDestroy nulls activity and view, so each async callback checks isViewUnavailable
 * before touching the view.
 */
package com.obtafen.android.app.mvp.store;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.DailyCoinsInfo;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.PurchaseResult;
import com.obtafen.android.app.data.UnlimitedMatchProduct;
import com.obtafen.android.app.data.product.DailyCoinsProduct;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.data.response.GetStoreListResponse;
import com.obtafen.android.app.event.AdRewardUpdateMessageEvent;
import com.obtafen.android.app.event.BuyUnlimitedMatchProductSuccessEvent;
import com.obtafen.android.app.event.DailyCoinsStatusChangedEvent;
import com.obtafen.android.app.event.StorePurchaseSuccessMessageEvent;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.event.UserInfoChangedMessageEvent;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.modules.billing.BuyProductHelper;
import com.obtafen.android.app.modules.billing.FestivalConfigHelper;
import com.obtafen.android.app.modules.billing.IPurchaseHelper;
import com.obtafen.android.app.modules.billing.PurchaseHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.common.BasePaymentActivity;
import com.obtafen.android.app.mvp.dailycoins.DailyCoinsHelper;
import com.obtafen.android.app.mvp.limittimestore.OneLifeLimitProductHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorePresenter implements StoreContract.Presenter {
    private static final Logger logger = LoggerFactory.getLogger(StorePresenter.class);

    /**
     * Created once and refilled in place only when a fetch returns products, so an empty or failed
     * fetch keeps the last known list.
     */
    private List<DailyCoinsProduct> dailyCoinsProducts;
    private BasePaymentActivity activity;
    private StoreContract.View view;
    private OldUser currentUser;
    /**
     * Read by buyGemProduct; it stays false until a daily coins fetch returns products.
     */
    private boolean recommendSwitch;
    /**
     * Null until getAppConfig succeeds; storePurchaseSuccessEvent resets and saves it.
     */
    private AppConfigInformation configInfo;

    // 获取商品列表时调用
    private void showStoreGems(List<StoreGemProduct> productList) {

        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                if (isViewUnavailable()) return;

                // With no user the uid is 0, so the preference key becomes "HAS_ENTER_STORE0".
                long uid = user != null ? user.getUid() : 0;
                boolean hasEnterStore = SharedPrefUtils.getInstance().getBoolean("HAS_ENTER_STORE" + uid);
                if (productList != null && !productList.isEmpty()) {
                    // An iterator lets offers be removed mid-walk; the list is changed in place,
                    // which is why loadStoreList passes a copy.
                    Iterator<StoreGemProduct> it = productList.iterator();
                    while (it.hasNext()) {
                        StoreGemProduct product = it.next();

                        // 限时1条命，当不满足条件时不添加到列表中
                        if (product.isLimitOneLife()) {
                            // An offer stays only when all three checks hold; for example, with
                            // the helper available and holding a product but the flag unset, it is
                            // removed.
                            if (!OneLifeLimitProductHelper.getInstance().isAvailable()
                                    || !OneLifeLimitProductHelper.getInstance().hasLimitProduct()
                                    || !hasEnterStore) {
                                it.remove();
                            }
                        }
                    }
                }

                // A null list is passed on unchanged.
                showStoreProducts(productList);

            }
        });

    }

    private void showStoreProducts(List<StoreGemProduct> productList) {

        DailyCoinsHelper.getInstance().fetchDailyCoinsInfo(new BaseGetObjectCallback<DailyCoinsInfo>() {
            @Override
            public void onFetched(DailyCoinsInfo object) {
                if (isViewUnavailable()) return;

                // Null or empty info leaves the previous list and switch as they were.
                if (object != null && !object.isEmptyProducts()) {
                    dailyCoinsProducts.clear();
                    dailyCoinsProducts.addAll(object.getProductList());
                    recommendSwitch = object.isRecommendSwitch();
                }
                view.showGemProducts(productList);
                view.showDailyCoinsProducts(dailyCoinsProducts);
            }

            @Override
            public void onError(String s) {
                if (isViewUnavailable()) return;

                view.showGemProducts(productList);
                // The view gets an empty daily coins list, but the cached list is untouched and
                // can still drive the guide in buyGemProduct.
                view.showDailyCoinsProducts(new ArrayList<>());
            }
        });

        // Runs alongside the daily coins fetch; only the stored configInfo is used later.
        AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation appConfigInformation) {
                configInfo = appConfigInformation;
                if (appConfigInformation.isSupportUnlimitedMatch()) {
                    AllProductsHelper.getInstance().getUnlimitedMatchProduct(new BaseGetObjectCallback<UnlimitedMatchProduct>() {
                        @Override
                        public void onFetched(UnlimitedMatchProduct unlimitedMatchProduct) {

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                }
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    private void refreshCurrentUser() {
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser() {
            @Override
            public void onFetched(OldUser user) {
                // The user is cached before the view check, so state stays current even after the
                // screen is gone.
                currentUser = user;

                if (isViewUnavailable()) return;
                view.updateMoney(currentUser.getMoney());
            }

            @Override
            public void onNeedLogin() {
                if (isViewUnavailable()) return;

                view.onNeedLogin();
            }

            @Override
            public void onError() {
                logger.warn("failed to get current user");
            }
        });
    }

    /**
     * True after onDestroy nulls the view, or when ActivityUtil reports the activity invalid.
     */
    private boolean isViewUnavailable() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    private void refresh() {
        if (isViewUnavailable()) return;

        // The user fetch and the store list load run in parallel, with no ordering between their
        // results.
        refreshCurrentUser();

        loadStoreList();
    }

    public void loadStoreList() {
        // A null response or an error both lead to an empty gem list being shown.
        AllProductsHelper.getInstance().getStoreList(new BaseGetObjectCallback<GetStoreListResponse>() {
            @Override
            public void onFetched(GetStoreListResponse object) {
                if (object != null) {
                    // A copy for showStoreGems to filter: the helper's list, which the one-life offer
                    // screen reads, keeps the offer.
                    showStoreGems(object.getStoreList() == null ? null : new ArrayList<>(object.getStoreList()));
                } else {
                    showStoreGems(new ArrayList<>());
                }
            }

            @Override
            public void onError(String msg) {
                showStoreGems(new ArrayList<>());
            }
        });
    }

    public StorePresenter(BasePaymentActivity activity, StoreContract.View view) {
        // Created here so the list is never null and later fetches can clear and refill it.
        dailyCoinsProducts = new ArrayList<>();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void checkDailyCoins(DailyCoinsProduct product) {
        // A null product is ignored.
        if (product == null) return;

        DailyCoinsHelper.getInstance().claimDailyCoins(product.getProductId(), new BaseGetObjectCallback<Integer>() {
            @Override
            public void onFetched(Integer object) {
                // Without a cached user the shortage can't be computed, so nothing is shown.
                if (isViewUnavailable() || currentUser == null) return;

                // Example: if the callback gives 500 and the user holds 300, the view gets 200;
                // refresh then reloads money and lists.
                view.showCoinsShortage(object - currentUser.getMoney());
                refresh();
            }

            @Override
            public void onError(String msg) {

                if (isViewUnavailable()) return;

                view.showDailyCoinsError();
            }
        });
    }

    @Override
    public void payDailyCoins(DailyCoinsProduct dailyCoinsProduct, String productId) {
        if (isViewUnavailable()) return;

        IPurchaseHelper inst = PurchaseHelper.getInstance();
        // The payment is tagged with the store pay scene.
        inst.purchaseWithParams(activity, new PayInfo(dailyCoinsProduct, productId, 1), 0, AppConstant.PayScene.store.name(), new ResultCallback() {
            @Override
            public void onError(String msg) {
                if (isViewUnavailable()) return;

                view.showPurchaseError();
            }

            @Override
            public void onSuccess() {
                if (isViewUnavailable()) return;

                // After notifying the view, a full refresh reloads money and the product lists.
                view.onCoinsPurchased(dailyCoinsProduct);
                refresh();
            }
        });
    }

    /**
     * Event handlers run on the main thread and only between onStart and onStop, while registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoChangedMessageEvent event) {
        refreshCurrentUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdRewardUpdateResult(AdRewardUpdateMessageEvent event) {
        // Same update as refreshCurrentUser, but only the fetched case is handled.
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                currentUser = user;

                if (isViewUnavailable()) return;
                view.updateMoney(currentUser.getMoney());
            }
        });
    }

    @Override
    public void onCreate() {

    }

    /**
     * 每日金币更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDailyCoinsRefresh(DailyCoinsStatusChangedEvent statusChangedEvent) {
        // Same merge as showStoreProducts, but only the daily coins list is pushed to the view.
        DailyCoinsHelper.getInstance().fetchDailyCoinsInfo(new BaseGetObjectCallback<DailyCoinsInfo>() {
            @Override
            public void onFetched(DailyCoinsInfo dailyCoinsInfo) {
                if (isViewUnavailable()) return;

                if (dailyCoinsInfo != null && !dailyCoinsInfo.isEmptyProducts()) {
                    dailyCoinsProducts.clear();
                    dailyCoinsProducts.addAll(dailyCoinsInfo.getProductList());
                    recommendSwitch = dailyCoinsInfo.isRecommendSwitch();
                }
                view.showDailyCoinsProducts(dailyCoinsProducts);
            }

            @Override
            public void onError(String msg) {

                if (isViewUnavailable()) return;

                view.showDailyCoinsProducts(new ArrayList<>());
            }
        });

    }

    /**
     * 订阅状态更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPStatusRefresh(SubscriptionChangedMessageEvent changedEvent) {
        // Only the cached user is updated; the view is not told.
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                logger.debug("onVIPStatusRefresh：isVCP = {}", user.getIsVcp());
                currentUser = user;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void storePurchaseSuccessEvent(StorePurchaseSuccessMessageEvent event) {
        // 购买成功后将充值金币倍数置为0并保存
        if (configInfo != null) {
            // The charge coins multiplier is set to 0 and saved; with no config loaded this step
            // is skipped.
            configInfo.setChargeCoinsMulti(0);
            AppInformationHelper.getInstance().saveAppConfig(configInfo, new BaseSetObjectCallback.SimpleCallback<>());
        }
        view.showPurchaseCompleted();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void buyUnlimitedMatchProductSuccess(BuyUnlimitedMatchProductSuccessEvent event) {
        if (isViewUnavailable()) return;

        view.showUnlimitedMatchSuccess(event.getProductId());
    }

    @Override
    public void buyGemProduct(StoreGemProduct product, String from, boolean allowGuide, boolean isHalfStore) {

        if (isViewUnavailable()) return;

        // 判断是否需要展示每日金币引导

        long lastShowDailyCoinsGuideTime = SharedPrefUtils.getInstance().getLong("LAST_SHOW_DAILY_COINS_GUIDE_TIME");
        // Stays null unless a daily coins product fits; null means the purchase goes ahead.
        DailyCoinsProduct match = null;
        // The guide is considered only when the caller allows it, the switch is on, products are
        // cached, and the stored last-shown time is not today.
        if (allowGuide && recommendSwitch && !dailyCoinsProducts.isEmpty() && TimeUtil.isNotToday(lastShowDailyCoinsGuideTime)) {

            String priceString = product.getDollarPrice();

            // Any bought daily coins product ends the loop with no match, even if an earlier one
            // matched; otherwise a later match overrides an earlier one.
            for (DailyCoinsProduct dailyCoinsProduct : dailyCoinsProducts) {

                // 已购买过每日金币时不展示引导
                if (dailyCoinsProduct.isBuyed()) {
                    match = null;
                    break;
                }

                if (StringUtil.isNotEmpty(priceString)) {

                    // Price bands: at or below 11.99 picks a weekly product, above 11.99 and below
                    // 25.99 picks a monthly one, so "9.99" goes weekly, "19.99" monthly, and
                    // "29.99" gets no guide.
                    double productPrice = Float.parseFloat(priceString);

                    if (productPrice <= 11.99 && dailyCoinsProduct.isWeeklyCoins()) {
                        match = dailyCoinsProduct;
                    }

                    if (productPrice > 11.99 && productPrice < 25.99 && dailyCoinsProduct.isMonthlyCoins()) {
                        match = dailyCoinsProduct;
                    }
                }
            }
        }

        // The guide replaces the purchase here; nothing is bought in this call.
        if (match != null) {
            view.showDailyCoinsGuide(match, product);
        } else {
            view.showLoading();
            final PayInfo payInfo = new PayInfo(product, from);
            StatisticUtils.event("STORE_CHOOSE_PRODUCT")
                    .addParam("item", payInfo.getProductId())
                    .addParam("source", from)
                    .addParam("is_three", String.valueOf(FestivalConfigHelper.getInstance().isShowFestivalWeb()))
                    .report();

            // The flag decides whether the payment records the half or the whole store type.
            payInfo.setStoreType(isHalfStore ? AppConstant.StoreType.half_store.name() : AppConstant.StoreType.whole_store.name());

            BuyProductHelper.getInstance().purchaseProduct(activity, true, payInfo, new BuyProductHelper.Callback() {
                @Override
                public void onSuccess(PurchaseResult purchaseResult) {

                    // With no cached user, all success handling is skipped, including the store
                    // reload and the view updates.
                    if (currentUser == null)
                        return;
                    // The money in the purchase result becomes the cached user's balance and is
                    // shown through showUserInfo.
                    currentUser.setMoney(purchaseResult.getMoney());
                    SharedPrefUtils.getInstance().putInt("REMAIN_PURCHASE_SCREENSHOT_TIME", 3);

                    // The store list reload runs before the view check, so it runs even if the
                    // screen is gone.
                    loadStoreList();

                    if (isViewUnavailable()) return;

                    view.showPurchaseSuccess();
                    view.showUserInfo(currentUser);
                }

                @Override
                public void onFailed(String msg) {

                    if (isViewUnavailable()) return;

                    view.showBuyFailed();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Nulling these makes isViewUnavailable true, so pending callbacks return early.
        activity = null;
        view = null;
        currentUser = null;
    }

    @Override
    public void onStart() {
        // The check is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Daily coins are refreshed first, then the user and store list.
        DailyCoinsHelper.getInstance().refreshAndFetch();
        refresh();
    }

    @Override
    public void onStop() {
        // Events posted after this and before the next onStart are not received.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
