/*
 * Keeps three VCP values in memory, each with its own sourcing rules. Configs and status are read
 * from memory, then the local store, then the remote source. Every remote result is written to the
 * local store through the set methods before memory is updated, and mCacheIsDirty makes reads skip
 * the local store and go straight to the remote source. Subscription offers come only from the
 * remote source and get store prices through PurchaseHelper. On each call getVCPStatus checks
 * whether lastRefreshTime is stale and, if so, calls refresh(), which empties all three values.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.VCPDataSource;
import com.obtafen.android.app.data.source.local.VCPLocalDataSource;
import com.obtafen.android.app.data.source.remote.VCPRemoteDataSource;
import com.obtafen.android.app.modules.billing.PurchaseHelper;
import com.obtafen.android.app.modules.billing.data.ProductDetailsWrapper;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.mvp.vcpstore.VCPSubsInfo;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.util.TimeUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches VCP configs, status and subscription offers in memory. Configs and status are also kept in
 * the local store; the offers are fetched remotely whenever the memory copy is empty. After
 * refresh() (or a failed local write) configs and status are read from the remote source again.
 */
public class VCPRepository implements VCPDataSource {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final VCPRemoteDataSource mRemoteDataSource;
    private final VCPLocalDataSource mLocalDataSource;

    /**
     * Starts false, so the first reads try the local store before the remote source. refresh() or
     * a failed local write sets it, and only a successful setVCPStatus clears it.
     */
    private boolean mCacheIsDirty = false;
    private VCPConfigs mVCPConfigs;
    private VCPStatusInfo mVCPStatusInfo;
    private VCPSubsInfo mVCPSubsInfo;
    /**
     * Time of the last refresh() in epoch milliseconds. It starts at 0 and is checked by
     * needRefresh through TimeUtil.
     */
    private long lastRefreshTime;

    public VCPRepository() {
        mRemoteDataSource = new VCPRemoteDataSource();
        mLocalDataSource = new VCPLocalDataSource();
    }

    /**
     * Both sources receive the user, but the memory caches are not cleared, so values loaded for
     * an earlier user stay until refresh().
     */
    @Override
    public void setCurrentUser(OldUser currentUser) {
        mRemoteDataSource.setCurrentUser(currentUser);
        mLocalDataSource.setCurrentUser(currentUser);
    }

    @Override
    public void getVCPConfigs(BaseDataSource.GetDataSourceCallback<VCPConfigs> callback) {
        if (mVCPConfigs != null && !mCacheIsDirty) {
            callback.onLoaded(mVCPConfigs);
            return;
        }
        // When the flag is set, the local store is skipped even if memory is empty, so an older
        // local copy is not read back.
        if (mCacheIsDirty) {
            getVCPConfigsFromRemote(callback);
            return;
        }
        mLocalDataSource.getVCPConfigs(new BaseDataSource.GetDataSourceCallback<VCPConfigs>() {
            @Override
            public void onLoaded(@NonNull VCPConfigs value) {
                mVCPConfigs = value;
                callback.onLoaded(value);
            }

            @Override
            public void onDataNotAvailable() {
                getVCPConfigsFromRemote(callback);
            }
        });
    }

    private void getVCPConfigsFromRemote(BaseDataSource.GetDataSourceCallback<VCPConfigs> callback) {
        mRemoteDataSource.getVCPConfigs(new BaseDataSource.GetDataSourceCallback<VCPConfigs>() {
            @Override
            public void onLoaded(@NonNull VCPConfigs value) {
                // Remote configs go through setVCPConfigs, so the caller sees them only after the
                // local write finishes. A failed write reports onDataNotAvailable even though the
                // remote read worked.
                setVCPConfigs(value, callback);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Memory is updated only after the local write succeeds; a failed write marks the cache dirty.
     */
    @Override
    public void setVCPConfigs(VCPConfigs vcpConfigs, BaseDataSource.GetDataSourceCallback<VCPConfigs> callback) {
        mLocalDataSource.setVCPConfigs(vcpConfigs, new BaseDataSource.GetDataSourceCallback<VCPConfigs>() {
            @Override
            public void onLoaded(@NonNull VCPConfigs value) {
                // mCacheIsDirty is not cleared here, so after refresh() configs keep coming from
                // the remote source until a successful setVCPStatus clears the flag.
                mVCPConfigs = value;
                callback.onLoaded(value);
            }

            @Override
            public void onDataNotAvailable() {
                // A failed local write sets the dirty flag, so later reads go to the remote source
                // instead of the local store.
                mCacheIsDirty = true;
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void getVCPStatus(BaseDataSource.GetDataSourceCallback<VCPStatusInfo> callback) {
        // Runs before the memory check so an outdated status is dropped and fetched again.
        needRefresh();
        if (mVCPStatusInfo != null && !mCacheIsDirty) {
            logger.debug("getVCPStatus from memory {}", mVCPStatusInfo);
            callback.onLoaded(mVCPStatusInfo);
            return;
        }
        if (mCacheIsDirty) {
            getVCPStatusFromRemote(callback);
            return;
        }
        mLocalDataSource.getVCPStatus(new BaseDataSource.GetDataSourceCallback<VCPStatusInfo>() {
            @Override
            public void onLoaded(@NonNull VCPStatusInfo value) {
                mVCPStatusInfo = value;
                logger.debug("getVCPStatus from local {}", value);
                callback.onLoaded(value);
            }

            @Override
            public void onDataNotAvailable() {
                getVCPStatusFromRemote(callback);
            }
        });
    }

    private void getVCPStatusFromRemote(BaseDataSource.GetDataSourceCallback<VCPStatusInfo> callback) {
        mRemoteDataSource.getVCPStatus(new BaseDataSource.GetDataSourceCallback<VCPStatusInfo>() {
            @Override
            public void onLoaded(@NonNull VCPStatusInfo value) {
                setVCPStatus(value, callback);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void setVCPStatus(VCPStatusInfo vcpStatusInfo, BaseDataSource.GetDataSourceCallback<VCPStatusInfo> callback) {
        mLocalDataSource.setVCPStatus(vcpStatusInfo, new BaseDataSource.GetDataSourceCallback<VCPStatusInfo>() {
            @Override
            public void onLoaded(@NonNull VCPStatusInfo value) {
                mVCPStatusInfo = value;
                // This is the only place the dirty flag is reset. It covers configs too, so later
                // config reads use memory and the local store again.
                mCacheIsDirty = false;
                logger.debug("getVCPStatus from remote {}", value);
                callback.onLoaded(value);
            }

            @Override
            public void onDataNotAvailable() {
                mCacheIsDirty = true;
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void getVCPSubsInfo(BaseDataSource.GetDataSourceCallback<VCPSubsInfo> callback) {
        // The offers have no local copy and ignore the dirty flag; only refresh() clearing them
        // forces another remote read.
        if (mVCPSubsInfo != null) {
            callback.onLoaded(mVCPSubsInfo);
            return;
        }
        mRemoteDataSource.getVCPSubsInfo(new BaseDataSource.GetDataSourceCallback<VCPSubsInfo>() {
            @Override
            public void onLoaded(@NonNull VCPSubsInfo value) {
                // Cached before the price lookup, so a store failure still leaves the offers
                // cached, and they are not fetched again until refresh().
                mVCPSubsInfo = value;
                tryLoadPrice(value, callback);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Puts Play's product details (the store's price) on the VCP and SVIP offers, as VIPRepository
     * does for the VIP offers. The info is delivered in any case; a store failure leaves the offers
     * without prices.
     */
    private void tryLoadPrice(VCPSubsInfo info, BaseDataSource.GetDataSourceCallback<VCPSubsInfo> callback) {
        List<PrimeProduct> products = new ArrayList<>();
        if (info.getMultiProducts() != null) {
            products.addAll(info.getMultiProducts());
        }
        if (info.getMultiSVipProducts() != null) {
            products.addAll(info.getMultiSVipProducts());
        }
        List<String> ids = new ArrayList<>();
        for (PrimeProduct product : products) {
            ids.add(product.getProductId());
        }
        // With no product ids there is nothing to price, so the store is not queried.
        if (ids.isEmpty()) {
            callback.onLoaded(info);
            return;
        }
        PurchaseHelper.getInstance().queryProductDetails(true, new BaseGetObjectCallback<List<ProductDetailsWrapper>>() {
            @Override
            public void onFetched(List<ProductDetailsWrapper> details) {
                for (ProductDetailsWrapper detail : details) {
                    for (PrimeProduct product : products) {
                        // Each detail is matched against every product with the same id, so a
                        // product id listed among both VCP and SVIP offers gives both products the
                        // same details.
                        if (product.getProductId().equals(detail.getProductId())) {
                            product.setProductDetails(detail);
                        }
                    }
                }
                callback.onLoaded(info);
            }

            @Override
            public void onError(String reason) {
                logger.error("tryLoadPrice error: {}", reason);
                callback.onLoaded(info);
            }
        }, ids.toArray(new String[0]));
    }

    private void needRefresh() {
        // Either TimeUtil check on lastRefreshTime triggers refresh(), which also resets
        // lastRefreshTime to now.
        if (TimeUtil.isOutOfDate(lastRefreshTime) || TimeUtil.isIntervalPassed(lastRefreshTime)) {
            refresh();
        }
    }

    /**
     * True while any cache is empty, that is, from refresh() until all values are loaded again.
     */
    public boolean isRefreshed() {
        return mVCPConfigs == null || mVCPStatusInfo == null || mVCPSubsInfo == null;
    }

    @Override
    public void refresh() {
        logger.debug("refresh()");
        mVCPConfigs = null;
        mVCPStatusInfo = null;
        mVCPSubsInfo = null;
        // Setting the dirty flag makes the next configs and status reads skip the local store.
        mCacheIsDirty = true;
        lastRefreshTime = System.currentTimeMillis();
    }
}
