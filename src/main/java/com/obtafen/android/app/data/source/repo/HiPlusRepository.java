/*
 * Caches one status object and one subscription-info object in memory. Status reads try memory
 * first, then the local store, then the remote source. A remote status is saved through
 * setHiPlusStatus before it is cached and handed back. Subscription info comes only from remote or
 * memory, and every delivery passes through tryLoadPrice, which fills in product details queried
 * from PurchaseHelper. refresh() clears both caches, marks the cache dirty and stamps
 * lastRefreshTime, and needRefresh calls it when TimeUtil judges that stamp stale.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.HiPlusDataSource;
import com.obtafen.android.app.data.source.local.HiPlusLocalDataSource;
import com.obtafen.android.app.data.source.remote.HiPlusRemoteDataSource;
import com.obtafen.android.app.modules.billing.PurchaseHelper;
import com.obtafen.android.app.modules.billing.data.ProductDetailsWrapper;
import com.obtafen.android.app.mvp.hiplus.HiPlusStatusInfo;
import com.obtafen.android.app.mvp.hiplus.HiPlusSubsInfo;
import com.obtafen.android.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HiPlusRepository implements HiPlusDataSource {

  HiPlusRemoteDataSource mRemoteDataSource;
  HiPlusLocalDataSource mLocalDataSource;

  /**
   * Set by refresh() and by a failed local save, and cleared only by a successful save in
   * setHiPlusStatus. While it is set, getHiPlusStatus goes to remote after the local lookup, and
   * the local-miss branch skips its own remote fetch, so only one fetch is issued.
   */
  private boolean mCacheIsDirty = false;
  private HiPlusStatusInfo mHiPlusStatusInfo;
  private HiPlusSubsInfo mHiPlusSubsInfo;

  /**
   * Millisecond stamp written only by refresh(). It stays zero until the first refresh, and
   * needRefresh passes it to TimeUtil to decide whether it is stale.
   */
  private long lastRefreshTime;

  private Logger logger = LoggerFactory.getLogger(getClass());

  public HiPlusRepository() {
    mRemoteDataSource = new HiPlusRemoteDataSource();
    mLocalDataSource = new HiPlusLocalDataSource();
  }


  /**
   * The remote status is written through setHiPlusStatus first, so callback sees the data only
   * after the local store accepts it. A failed save reports not available and leaves the cache
   * dirty.
   */
  private void getVCPStatusFromRemote(BaseDataSource.GetDataSourceCallback<HiPlusStatusInfo> callback) {
    mRemoteDataSource.getHiPlusStatus(new BaseDataSource.GetDataSourceCallback<HiPlusStatusInfo>() {
      @Override
      public void onDataNotAvailable() {
        callback.onDataNotAvailable();
      }

      @Override
      public void onLoaded(@NonNull HiPlusStatusInfo data) {
        setHiPlusStatus(data, new BaseDataSource.GetDataSourceCallback<HiPlusStatusInfo>() {
          @Override
          public void onDataNotAvailable() {
            callback.onDataNotAvailable();
          }

          @Override
          public void onLoaded(@NonNull HiPlusStatusInfo data) {
            callback.onLoaded(data);
          }
        });
      }
    });
  }

  @Override
  public void getHiPlusStatus(BaseDataSource.GetDataSourceCallback<HiPlusStatusInfo> callback) {

    if (mHiPlusStatusInfo == null) {

      mLocalDataSource.getHiPlusStatus(new BaseDataSource.GetDataSourceCallback<HiPlusStatusInfo>() {
        @Override
        public void onDataNotAvailable() {
          if (!mCacheIsDirty) {
            getVCPStatusFromRemote(callback);
          }
        }

        @Override
        public void onLoaded(@NonNull HiPlusStatusInfo data) {
          mHiPlusStatusInfo = data;
          logger.debug("getVCPStatus from local {}", mHiPlusStatusInfo);
          callback.onLoaded(data);
        }
      });

      // needRefresh runs after the local lookup has started. If it refreshes, the memory cache is
      // cleared and the dirty flag triggers a remote fetch as well, so callback may receive both
      // the local result and the remote one.
      needRefresh();
      if (mCacheIsDirty) {
        getVCPStatusFromRemote(callback);
      }
    } else {
      logger.debug("getVCPStatus from memory {}", mHiPlusStatusInfo);
      callback.onLoaded(mHiPlusStatusInfo);
    }
  }

  @Override
  public void getHiPlusSubsInfo(BaseDataSource.GetDataSourceCallback<HiPlusSubsInfo> callback) {

    if (mHiPlusSubsInfo == null) {
      mRemoteDataSource.getHiPlusSubsInfo(new BaseDataSource.GetDataSourceCallback<HiPlusSubsInfo>() {
        @Override
        public void onDataNotAvailable() {
          callback.onDataNotAvailable();
        }

        @Override
        public void onLoaded(@NonNull HiPlusSubsInfo data) {
          mHiPlusSubsInfo = data;

          // The cached object itself is passed on, and tryLoadPrice sets details on its products
          // in place, so the prices stay attached to mHiPlusSubsInfo.
          tryLoadPrice(mHiPlusSubsInfo, callback);

        }
      });
    } else {
      // A cache hit still queries product details again on every call.
      tryLoadPrice(mHiPlusSubsInfo, callback);
    }
  }

  private void needRefresh() {
    if (TimeUtil.isOutOfDate(lastRefreshTime) || TimeUtil.isIntervalPassed(lastRefreshTime)) {
      refresh();
    }
  }

  /**
   * True when either cached object is null, which holds before the first loads and right after
   * refresh().
   */
  public boolean isRefreshed() {
    return mHiPlusStatusInfo == null || mHiPlusSubsInfo == null;
  }


  private void tryLoadPrice(HiPlusSubsInfo hiPlusSubsInfoParam,
      BaseDataSource.GetDataSourceCallback<HiPlusSubsInfo> callback) {
    HiPlusSubsInfo hiPlusSubsInfoLocal = hiPlusSubsInfoParam;
    // A null or empty product list leaves this empty, and the detail query is then sent with an
    // empty id array.
    List<String> productIds = new ArrayList<>();
    if (hiPlusSubsInfoLocal.getMultiProducts() != null && !hiPlusSubsInfoLocal.getMultiProducts()
        .isEmpty()) {
      for (Object item : hiPlusSubsInfoLocal.getMultiProducts()) {
        PrimeProduct product = (PrimeProduct) item;
        productIds.add(product.getProductId());
      }
    }
    BaseGetObjectCallback<List<ProductDetailsWrapper>> detailsCallback = new BaseGetObjectCallback<List<ProductDetailsWrapper>>() {
      @Override
      public void onFetched(List<ProductDetailsWrapper> data) {
        // Details are indexed by product id, and a later duplicate id replaces an earlier one. For
        // example, if products A and B are listed but details come back only for A, B keeps no
        // details.
        Map<String, ProductDetailsWrapper> detailsWrapperMap = new HashMap<>();
        for (ProductDetailsWrapper wrapper : data) {
          detailsWrapperMap.put(wrapper.getProductId(), wrapper);
        }
        if (hiPlusSubsInfoLocal.getMultiProducts() != null && !hiPlusSubsInfoLocal
            .getMultiProducts().isEmpty()) {
          for (Object item : hiPlusSubsInfoLocal.getMultiProducts()) {
            PrimeProduct product = (PrimeProduct) item;
            ProductDetailsWrapper wrapper = detailsWrapperMap.get(product.getProductId());
            if (wrapper != null) {
              product.setProductDetails(wrapper);
            }
          }
        }
        callback.onLoaded(hiPlusSubsInfoLocal);
      }

      @Override
      public void onError(String msg) {
        // Deliver the subscription info even without price details
        logger.error("tryLoadPrice errror: " + msg);
        callback.onLoaded(hiPlusSubsInfoLocal);
      }
    };
    PurchaseHelper.getInstance()
        .queryProductDetails(true, detailsCallback, productIds.toArray(new String[0]));
  }

  @Override
  public void refresh() {
    logger.debug("refresh()");
    mHiPlusSubsInfo = null;
    mHiPlusStatusInfo = null;
    // The dirty flag makes the next getHiPlusStatus fetch from remote, and lastRefreshTime
    // restarts the staleness window from now.
    mCacheIsDirty = true;
    lastRefreshTime = System.currentTimeMillis();
  }

  @Override
  public void setCurrentUser(OldUser user) {
    mRemoteDataSource.setCurrentUser(user);
    mLocalDataSource.setCurrentUser(user);
  }

  @Override
  public void setHiPlusStatus(HiPlusStatusInfo hiPlusStatusInfo,
      BaseDataSource.GetDataSourceCallback<HiPlusStatusInfo> callback) {
    mLocalDataSource.setHiPlusStatus(hiPlusStatusInfo, new BaseDataSource.GetDataSourceCallback<HiPlusStatusInfo>() {
      @Override
      public void onDataNotAvailable() {
        mCacheIsDirty = true;
        callback.onDataNotAvailable();
      }

      @Override
      public void onLoaded(@NonNull HiPlusStatusInfo data) {
        mHiPlusStatusInfo = data;
        logger.debug("getVCPStatus from remote {}", mHiPlusStatusInfo);
        mCacheIsDirty = false;
        callback.onLoaded(data);
      }
    });
  }
}
