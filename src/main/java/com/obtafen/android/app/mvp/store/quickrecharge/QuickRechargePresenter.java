/*
 * Drives the quick recharge screen. On each start it fetches the current user to show their money
 * and loads the store list. It trims the list to at most two offers at or above a minimum gem
 * count, may slot in a daily coins product, and passes the result to the view. Gem and daily coins
 * purchases go through billing helpers and then refresh the user or the offers. Every asynchronous
 * callback checks isUnavailable first, because onDestroy clears the activity, view and user those
 * callbacks depend on.
 */
package com.obtafen.android.app.mvp.store.quickrecharge;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.DailyCoinsInfo;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.PurchaseResult;
import com.obtafen.android.app.data.product.DailyCoinsProduct;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.data.response.GetStoreListResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.modules.billing.BuyProductHelper;
import com.obtafen.android.app.modules.billing.PurchaseHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.common.BasePaymentActivity;
import com.obtafen.android.app.mvp.dailycoins.DailyCoinsHelper;
import com.obtafen.android.app.mvp.limittimestore.OneLifeLimitProductHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class QuickRechargePresenter implements QuickRechargeContract.Presenter {
    private BasePaymentActivity activity;
    private QuickRechargeContract.View view;
    private OldUser currentUser;
    /**
     * Threshold for offers: gem products need at least this many origin gems, and daily coins
     * products at least this many total coins.
     */
    private int minGems;

    public QuickRechargePresenter(final BasePaymentActivity activity,
                                  final QuickRechargeContract.View view,
                                  int minGems) {
        this.activity = activity;
        this.view = view;
        this.minGems = minGems;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
        // Runs on every start, so returning to the screen refetches both the user's money and the
        // offers.
        refresh();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Clearing these makes isUnavailable true, so callbacks that arrive after destruction
        // return before touching the view.
        activity = null;
        view = null;
        currentUser = null;
    }

    private void filterAndShowProducts(List<StoreGemProduct> storeList) {
        // Sorts in place by ascending dollar price, so the loop picks the cheapest qualifying
        // offers first; a price string that is not a number makes Double.parseDouble throw
        // NumberFormatException.
        Collections.sort(storeList, (m, n) -> compareByDollarPrice(m, n));
        final List<StoreGemProduct> result = new ArrayList<>();
        for (final StoreGemProduct product : storeList) {
            if (product.getOriginGem() >= minGems && result.size() < 2) {
                if (product.isLimitOneLife()) {
                    // With no cached user the flag key ends in 0, so a flag saved under a real uid
                    // is not found.
                    final long currentUserId = currentUser != null ? currentUser.getUid() : 0;
                    boolean hasEnterStore = SharedPrefUtils.getInstance()
                            .getBoolean("HAS_ENTER_STORE" + currentUserId);
                    // A limited one-life offer is kept only when the helper reports it available
                    // and the store entry flag is set for this user id.
                    if (OneLifeLimitProductHelper.getInstance().isAvailable() && hasEnterStore) {
                        result.add(product);
                    }
                } else if (product.isConstantOneLife()) {
                    result.add(product);
                } else {
                    // Ordinary products are kept only when not marked low price; constant one-life
                    // products skip that test.
                    if (!product.isLowPrice()) {
                        result.add(product);
                    }
                }
            }
        }

        // If exactly one product qualified and the list has at least two entries, the second most
        // expensive entry is appended without the filters, e.g. prices 1, 5, 10 with only the 10
        // qualifying appends the 5.
        if (result.size() == 1 && storeList.size() - 2 >= 0) {
            result.add(storeList.get(storeList.size() - 2));
        }

        DailyCoinsHelper.getInstance().fetchDailyCoinsInfo(new BaseGetObjectCallback<DailyCoinsInfo>() {
            @Override
            public void onFetched(DailyCoinsInfo dailyCoinsInfo) {
                if (isUnavailable()) return;
                if (dailyCoinsInfo != null && !dailyCoinsInfo.isEmptyProducts()) {
                    for (DailyCoinsProduct product : dailyCoinsInfo.getProductList()) {
                        // Takes only the first unbought daily coins product meeting the threshold;
                        // index 1 places it between two gem offers.
                        if (product.getTotalCoins() >= minGems && !product.isBuyed()) {
                            if (result.size() > 1) {
                                result.add(1, product);
                            } else {
                                result.add(product);
                            }
                            break;
                        }
                    }
                }
                // Three entries means a daily product was inserted, so the second gem offer is
                // dropped: [A, B] plus D becomes [A, D, B] and shows [A, D]. Otherwise the list is
                // reordered by ascending origin gems.
                if (result.size() > 2) {
                    view.showProducts(result.subList(0, 2));
                } else {
                    Collections.sort(result, (m, n) -> compareByOriginGem(m, n));
                    view.showProducts(result);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isUnavailable()) return;
                // On failure the gem offers are shown as they are, still in price order and
                // without the gem-count sort.
                view.showProducts(result);
            }
        });
    }

    private void fetchCurrentUser() {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser() {
            @Override
            public void onFetched(OldUser user) {
                // The user is stored before the availability check, so it is kept even when the
                // screen is gone.
                currentUser = user;
                if (isUnavailable()) return;

                view.showMoney(currentUser.getMoney());
            }

            @Override
            public void onError() {
            }

            @Override
            public void onNeedLogin() {
                if (isUnavailable()) return;
                view.onNeedLogin();
            }
        }) ;
    }

    private boolean isUnavailable() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    private static int compareByDollarPrice(final StoreGemProduct m, final StoreGemProduct n) {
        return Double.compare(Double.parseDouble(m.getDollarPrice()),
                Double.parseDouble(n.getDollarPrice()));
    }

    private static int compareByOriginGem(final StoreGemProduct m, final StoreGemProduct n) {
        return m.getOriginGem() - n.getOriginGem();
    }

    /**
     * Does nothing once the screen is gone; otherwise starts the money fetch and the product load
     * without waiting for either.
     */
    private void refresh() {
        if (isUnavailable()) return;
        fetchCurrentUser();
        loadProducts();
    }

    /**
     * Fetches the user again before the store list so filterAndShowProducts sees the current uid
     * for the one-life store flag.
     */
    public void loadProducts() {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                currentUser = user;
                fetchStoreList(new BaseGetObjectCallback<List<StoreGemProduct>>()  {
                    @Override
                    public void onFetched(List<StoreGemProduct> objects) {
                        if (isUnavailable()) return;
                        filterAndShowProducts(objects);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        if (isUnavailable()) return;
                        // A failed store fetch still goes through filtering with an empty list, so
                        // a daily coins product can still be shown on its own.
                        filterAndShowProducts(new ArrayList<>());
                    }
                });
            }
        });
    }

    public void buyProduct(StoreGemProduct product, String simpleStoreSource) {
        if (isUnavailable()) return;

        StatisticUtils.event("SIMPLE_STORE_CLICK_LEFT")
                .param("simple_store_source", simpleStoreSource)
                .param("item", product.getProductId())
                .commit();

        view.showLoading();
        PayInfo payInfo = new PayInfo(product, simpleStoreSource);
        payInfo.setStoreType(AppConstant.StoreType.simple_store.name());

        BuyProductHelper.getInstance().purchaseProduct(activity, true, payInfo, new BuyProductHelper.Callback() {
            @Override
            public void onSuccess(PurchaseResult result) {
                // Without a cached user the success is ignored, reload included. Otherwise the
                // balance and reload run before the availability check, and loadProducts guards
                // its own callbacks.
                if (null == currentUser) return;
                currentUser.setMoney(result.getMoney());
                // Same key and value that the talent store presenter writes after a purchase.
                SharedPrefUtils.getInstance().putInteger("REMAIN_PURCHASE_SCREENSHOT_TIME", 3);
                loadProducts();

                if (isUnavailable()) return;
                view.showCurrentUser(currentUser);
            }

            @Override
            public void onFailed(String errorMessage) {
                if (isUnavailable()) return;
                view.showBuyFailed();
            }
        });
    }

    public void checkCoinsShortage(final DailyCoinsProduct product) {
        if (product == null) return;

        DailyCoinsHelper.getInstance().claimDailyCoins(product.getProductId(), new BaseGetObjectCallback<Integer>() {
            @Override
            public void onFetched(Integer coins) {
                if (isUnavailable()) return;
                // No cached user means no shortage can be computed, so the view is not updated and
                // no refresh runs.
                if (currentUser == null) return;
                // 500 claimed with 300 in hand gives 200; a balance above the claimed figure gives
                // a negative value.
                int shortage = coins - currentUser.getMoney();
                view.showCoinsShortage(shortage);
                refresh();
            }

            @Override
            public void onError(String errorMessage) {
                if (isUnavailable()) return;
                view.showDailyCoinsError();
            }
        });
    }

    public OldUser getUser() {
        return currentUser;
    }

    public void buyDailyCoinsProduct(final DailyCoinsProduct product, String simpleStoreSource) {
        if (isUnavailable()) return;

        StatisticUtils.event("SIMPLE_STORE_CLICK_RIGHT")
                .param("simple_store_source", simpleStoreSource)
                .param("item", product.getProductId())
                .commit();

        // Unlike buyProduct, no loading state is shown and no store type is set; the purchase goes
        // through PurchaseHelper with the store pay scene.
        PayInfo payInfo = new PayInfo(product, simpleStoreSource, 1);

        PurchaseHelper.getInstance().purchaseWithParams(activity, payInfo, 0L, AppConstant.PayScene.store.name(), new ResultCallback() {
            @Override
            public void onError(String errorMessage) {
                if (isUnavailable()) return;
                view.showPayError();
            }

            @Override
            public void onSuccess() {
                if (isUnavailable()) return;
                view.showDailyCoinsPurchased(product);
                // The refresh re-runs the daily coins selection, which skips products reported as
                // bought.
                refresh();
            }
        });
    }

    protected void fetchStoreList(final BaseGetObjectCallback<List<StoreGemProduct>> callback) {
        AllProductsHelper.getInstance().getStoreList(new BaseGetObjectCallback<GetStoreListResponse>() {
            @Override
            public void onFetched(GetStoreListResponse storeListResponse) {
                // A null response becomes an error, which loadProducts turns into an empty list; a
                // non-null response passes its store list on unchecked.
                if (storeListResponse != null) {
                    callback.onFetched(storeListResponse.getStoreList());
                } else {
                    callback.onError("null == storeListResponse");
                }
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

}
