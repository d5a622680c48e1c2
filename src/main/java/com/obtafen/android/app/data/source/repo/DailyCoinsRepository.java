/*
 * Serves the daily coin offer from memory, fetching it remotely when the cache is empty and
 * attaching store product details to its products before the first delivery. Each read first
 * checks lastRefreshTime through TimeUtil and drops the cache when the day has changed or the time
 * is judged invalid. refresh clears the cache and stamps the current time, so the next read
 * fetches again.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.DailyCoinsInfo;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.product.DailyCoinsProduct;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.DailyCoinsDataSource;
import com.obtafen.android.app.data.source.remote.DailyCoinsRemoteDataSource;
import com.obtafen.android.app.modules.billing.PurchaseHelper;
import com.obtafen.android.app.modules.billing.data.ProductDetailsWrapper;
import com.obtafen.android.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DailyCoinsRepository implements DailyCoinsDataSource {

    private Logger logger = LoggerFactory.getLogger(getClass());

    private DailyCoinsRemoteDataSource mRemoteDataSource;
    private DailyCoinsInfo mDailyCoinsInfo;

    /**
     * Time of the last refresh() in milliseconds; it stays 0 until the first refresh.
     */
    private long lastRefreshTime;

    public DailyCoinsRepository() {
        mRemoteDataSource = new DailyCoinsRemoteDataSource();
    }

    /**
     * Clearing the cache here forces the next getDailyCoinsInfo to go to the remote source.
     */
    private void needRefresh() {
        if (TimeUtil.isDayChanged(lastRefreshTime) || TimeUtil.isTimeInvalid(lastRefreshTime)) {
            refresh();
        }
    }

    /**
     * Collects the product ids, queries their details from PurchaseHelper and copies each match
     * onto its product by id. Products without a match keep their current details. A failed query
     * still delivers the info, only without new details.
     */
    private void tryLoadPrice(final DailyCoinsInfo dailyCoinsInfo, final BaseDataSource.GetDataSourceCallback<DailyCoinsInfo> callback) {
        if (dailyCoinsInfo == null) {
            callback.onLoaded(dailyCoinsInfo);
        }

        List<String> productList = new ArrayList<>();

        if (!dailyCoinsInfo.isEmptyProducts()) {
            for (DailyCoinsProduct product : dailyCoinsInfo.getProductList()) {
                productList.add(product.getProductId());
            }
        }

        BaseGetObjectCallback<List<ProductDetailsWrapper>> getPriceCallback = new BaseGetObjectCallback<List<ProductDetailsWrapper>>() {
            @Override
            public void onFetched(List<ProductDetailsWrapper> productDetailsWrapperList) {
                Map<String, ProductDetailsWrapper> wrapperMap = new HashMap<>();
                for (ProductDetailsWrapper wrapper : productDetailsWrapperList) {
                    wrapperMap.put(wrapper.getProductId(), wrapper);
                }

                if (!dailyCoinsInfo.isEmptyProducts()) {
                    for (DailyCoinsProduct product : dailyCoinsInfo.getProductList()) {
                        ProductDetailsWrapper productDetailsWrapper = wrapperMap.get(product.getProductId());
                        if (productDetailsWrapper != null) {
                            product.setProductDetails(productDetailsWrapper);
                        }
                    }
                }
                callback.onLoaded(dailyCoinsInfo);
            }

            @Override
            public void onError(String msg) {
                logger.error("tryLoadPrice error: " + msg);

                callback.onLoaded(dailyCoinsInfo);
            }
        };

        // The id array is empty when the info has no products.
        PurchaseHelper.getInstance().queryProductDetails(true, getPriceCallback, productList.toArray(new String[0]));
    }

    @Override
    public void claimCoins(String inviteId, BaseDataSource.GetDataSourceCallback<Integer> callback) {
        mRemoteDataSource.claimCoins(inviteId, callback);
    }

    /**
     * Cached info is returned without another price query, since details are attached only right
     * after a remote fetch. A remote failure leaves the cache null, so the next call retries.
     */
    @Override
    public void getDailyCoinsInfo(BaseDataSource.GetDataSourceCallback<DailyCoinsInfo> callback) {
        needRefresh();
        if (mDailyCoinsInfo == null) {
            mRemoteDataSource.getDailyCoinsInfo(new BaseDataSource.GetDataSourceCallback<DailyCoinsInfo>() {
                @Override
                public void onLoaded(@NonNull DailyCoinsInfo dailyCoinsInfo) {
                    mDailyCoinsInfo = dailyCoinsInfo;
                    tryLoadPrice(mDailyCoinsInfo, callback);
                }

                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });
        } else {
            callback.onLoaded(mDailyCoinsInfo);
        }
    }

    @Override
    public void setCurrentUser(OldUser currentUser) {
        mRemoteDataSource.setCurrentUser(currentUser);
    }

    /**
     * Clears the cached info and records now as the refresh time that needRefresh compares
     * against.
     */
    public void refresh() {
        logger.debug("refresh()");
        mDailyCoinsInfo = null;
        lastRefreshTime = System.currentTimeMillis();
    }
}
