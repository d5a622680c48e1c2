/*
 * Caches two VIP values in memory. Subscription info comes from the remote source and has store
 * prices attached. VIP status comes from local storage, or from the remote source when local
 * storage has none or the cache is marked dirty, and a remote status is written back locally.
 * refresh clears both caches, sets the dirty flag and records the time, and getVIPStatus calls it
 * itself when TimeUtil judges that time stale.
 */
package com.obtafen.android.app.data.source.repo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obtafen.android.app.modules.billing.data.ProductDetailsWrapper;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.VIPDataSource;
import com.obtafen.android.app.data.source.local.VIPLocalDataSource;
import com.obtafen.android.app.data.source.remote.VIPRemoteDataSource;
import com.obtafen.android.app.modules.billing.PurchaseHelper;
import com.obtafen.android.app.mvp.vipstore.VIPStatusInfo;
import com.obtafen.android.app.mvp.vipstore.VIPSubsInfo;
import com.obtafen.android.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VIPRepository implements VIPDataSource {
    private Logger logger = LoggerFactory.getLogger(getClass());

    private VIPStatusInfo mVIPStatusInfo;
    private VIPSubsInfo mVIPSubsInfo;
    VIPRemoteDataSource mRemoteDataSource = new VIPRemoteDataSource();
    VIPLocalDataSource mLocalDataSource = new VIPLocalDataSource();
    /**
     * Set by refresh and by a failed local write, and cleared only by a successful setVIPStatus;
     * while it is true, getVIPStatus skips local storage.
     */
    private boolean mCacheIsDirty = false;
    /**
     * Holds 0 until the first refresh and is the only input to the staleness check in needRefresh.
     */
    private long lastRefreshTime;

    @Override
    public void getVIPSubsInfo(final BaseDataSource.GetDataSourceCallback<VIPSubsInfo> callback) {
        if (mVIPSubsInfo == null) {
            mRemoteDataSource.getVIPSubsInfo(new BaseDataSource.GetDataSourceCallback<VIPSubsInfo>() {
                @Override
                public void onDataNotAvailable() {
                    // Nothing is cached on failure, so the next call retries the remote source.
                    callback.onDataNotAvailable();
                }

                @Override
                public void onLoaded(@NonNull VIPSubsInfo vipSubsInfo) {
                    // The info is cached before prices are attached, and tryLoadPrice changes this
                    // same instance, so the cache ends up holding the priced data.
                    mVIPSubsInfo = vipSubsInfo;
                    tryLoadPrice(mVIPSubsInfo, callback);
                }
            });
        } else {
            callback.onLoaded(mVIPSubsInfo);
        }
    }

    /**
     * Collects every product id the info refers to, queries their store details in one call, and
     * copies each detail found back onto its product. Every path hands vipSubsInfo to onLoaded,
     * priced or not: the early return, a successful query and a failed one.
     */
    private void tryLoadPrice(VIPSubsInfo vipSubsInfo,
            BaseDataSource.GetDataSourceCallback<VIPSubsInfo> callback) {
        // With no main product id no query is made, and a null info is passed on as null.
        if (vipSubsInfo == null || TextUtils.isEmpty(vipSubsInfo.getProductId())) {
            callback.onLoaded(vipSubsInfo);
            return;
        }

        // Ids are added in this order: main, store prime, free-pop, then each multi-product.
        // Duplicates are not removed, so a multi-product sharing the main id appears twice.
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(vipSubsInfo.getProductId())) {
            ids.add(vipSubsInfo.getProductId());
        }

        if (!TextUtils.isEmpty(vipSubsInfo.getStorePrimeProductId())) {
            ids.add(vipSubsInfo.getStorePrimeProductId());
        }

        if (vipSubsInfo.getFreePopProduct() != null) {
            ids.add(vipSubsInfo.getFreePopProduct().getProductId());
        }

        if ((vipSubsInfo.getMultiProducts() != null) && !vipSubsInfo.getMultiProducts().isEmpty()) {
             for (PrimeProduct primeProduct : vipSubsInfo.getMultiProducts()) {
                ids.add(primeProduct.getProductId());
            }
        }

        // Query the store details of all collected product ids and attach their prices
        PurchaseHelper.getInstance().queryProductDetails(
                true,
                new BaseGetObjectCallback<List<ProductDetailsWrapper>>() {
                    @Override
                    public void onFetched(List<ProductDetailsWrapper> skuDetailsList) {
                        // Indexing by id lets each product find its own detail; if two details
                        // share an id, the later one replaces the earlier.
                        Map<String, ProductDetailsWrapper> map = new HashMap<>();
                        for (ProductDetailsWrapper skuDetails : skuDetailsList) {
                            map.put(skuDetails.getProductId(), skuDetails);
                        }

                        // The main and store prime products get only a price, while the free-pop
                        // and multi-products get the whole detail wrapper. An id with no entry
                        // leaves its value unchanged.
                        ProductDetailsWrapper sku = map.get(vipSubsInfo.getProductId());
                        if (sku != null) {
                            vipSubsInfo.setPrice(sku.getPrice());
                        }

                        if (vipSubsInfo.getFreePopProduct() != null) {
                            ProductDetailsWrapper freePopSku = map.get(vipSubsInfo.getFreePopProduct().getProductId());
                            if (freePopSku != null) {
                                vipSubsInfo.getFreePopProduct().setProductDetails(freePopSku);
                            }
                        }

                        if (vipSubsInfo.getStorePrimeProductId() != null) {
                            ProductDetailsWrapper storeSku = map.get(vipSubsInfo.getStorePrimeProductId());
                            if (storeSku != null) {
                                vipSubsInfo.setStorePrimeProductPrice(storeSku.getPrice());
                            }
                        }

                        if ((vipSubsInfo.getMultiProducts() != null) && !vipSubsInfo.getMultiProducts().isEmpty()) {
                            for (PrimeProduct primeProduct : vipSubsInfo.getMultiProducts()) {
                                ProductDetailsWrapper multiSku = map.get(primeProduct.getProductId());
                                if (multiSku != null) {
                                    primeProduct.setProductDetails(multiSku);
                                }
                            }
                        }

                        callback.onLoaded(vipSubsInfo);
                    }

                    // A failed price query is only logged and still counts as a successful load,
                    // so pricing problems never reach the caller as onDataNotAvailable.
                    @Override
                    public void onError(String s) {
                        logger.error("tryLoadPrice errror: " + s);
                        callback.onLoaded(vipSubsInfo);
                    }
                },
                ids.toArray(new String[0])
        );

    }

    /**
     * Lookups go to memory first, then local storage, then the remote source. The age check runs
     * only when memory is empty, so a status already cached is returned without one.
     */
    @Override
    public void getVIPStatus(final BaseDataSource.GetDataSourceCallback<VIPStatusInfo> callback) {
        if (mVIPStatusInfo == null) {
            // When the refresh window has passed, this clears both caches, marks them dirty and
            // forces a remote fetch without reading local storage.
            needRefresh();
            // This is also true after an earlier failed local write, even inside the refresh
            // window.
            if (mCacheIsDirty) {
                getVIPStatusFromRemoteData(callback);
                return;
            }
            mLocalDataSource.getVIPStatus(new BaseDataSource.GetDataSourceCallback<VIPStatusInfo>() {
                @Override
                public void onDataNotAvailable() {
                    // Local storage holds no status, so the remote source is asked.
                    getVIPStatusFromRemoteData(callback);
                }

                @Override
                public void onLoaded(@NonNull VIPStatusInfo vipStatusInfo) {
                    mVIPStatusInfo = vipStatusInfo;
                    callback.onLoaded(vipStatusInfo);
                }
            });
        } else {
            callback.onLoaded(mVIPStatusInfo);
        }
    }

    /**
     * Passes the call straight to the remote source; neither cache is cleared here.
     */
    @Override
    public void claimGems(final BaseDataSource.GetDataSourceCallback<Integer> callback) {
        mRemoteDataSource.claimGems(callback);
    }

    /**
     * After this, the next getVIPStatus goes to the remote source instead of local storage, and
     * staleness is measured from the new time stamp.
     */
    @Override
    public void refresh() {
        logger.debug("refresh()");
        mVIPSubsInfo = null;
        mVIPStatusInfo = null;
        mCacheIsDirty = true;
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * The caches are left as they are, so data cached before the user changed stays until refresh.
     */
    @Override
    public void setCurrentUser(OldUser user) {
        mRemoteDataSource.setCurrentUser(user);
        mLocalDataSource.setCurrentUser(user);
    }

    /**
     * The status is cached only after the local write succeeds, and the value cached is the one
     * the local source returns, not necessarily vipInfo.
     */
    @Override
    public void setVIPStatus(VIPStatusInfo vipInfo,
            final BaseDataSource.GetDataSourceCallback<VIPStatusInfo> callback) {
        mLocalDataSource.setVIPStatus(vipInfo, new BaseDataSource.GetDataSourceCallback<VIPStatusInfo>() {
            @Override
            public void onDataNotAvailable() {
                // Marking the cache dirty makes the next status read skip local storage.
                mCacheIsDirty = true;
                callback.onDataNotAvailable();
            }

            @Override
            public void onLoaded(@NonNull VIPStatusInfo status) {
                mVIPStatusInfo = status;
                mCacheIsDirty = false;
                callback.onLoaded(status);
            }
        });
    }

    /**
     * A remote status reaches the caller only through the local write, so a failed write yields
     * onDataNotAvailable even though the remote load worked.
     */
    private void getVIPStatusFromRemoteData(
            final BaseDataSource.GetDataSourceCallback<VIPStatusInfo> callback) {
        mRemoteDataSource.getVIPStatus(new BaseDataSource.GetDataSourceCallback<VIPStatusInfo>() {
            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }

            @Override
            public void onLoaded(@NonNull VIPStatusInfo vipStatusInfo) {
                setVIPStatus(vipStatusInfo, new BaseDataSource.GetDataSourceCallback<VIPStatusInfo>() {
                    @Override
                    public void onDataNotAvailable() {
                        callback.onDataNotAvailable();
                    }

                    @Override
                    public void onLoaded(@NonNull VIPStatusInfo vipInfo) {
                        callback.onLoaded(vipInfo);
                    }
                });

            }
        });
    }

    /**
     * Calling refresh here also updates lastRefreshTime, so the next check measures from now.
     */
    private void needRefresh() {
        if (TimeUtil.isExpired(lastRefreshTime) || TimeUtil.isOutdated(lastRefreshTime)) {
            refresh();
        }
    }

    /**
     * True when either cache is empty; for example, a loaded status with no subscription info
     * still counts as refreshed.
     */
    public boolean isRefreshed() {
        return mVIPStatusInfo == null || mVIPSubsInfo == null;
    }
}
