/*
 * Loads the redeemable products from the remote source on first use and keeps the list in memory.
 * getRedeemList returns that same list object on every later call until refresh() nulls it. A
 * failed load leaves the cache empty and reports onDataNotAvailable, so the next call retries.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.MatchScoreProduct;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.RedeemDataSource;
import com.obtafen.android.app.data.source.remote.RedeemRemoteDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

/**
 * The products that match score can be redeemed for. Kept in memory once loaded from the remote source; refresh() makes the next read go to
 * the remote source again.
 */
public class RedeemRepository implements RedeemDataSource {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final RedeemRemoteDataSource mRemoteDataSource;

    /**
     * Null means not loaded. An empty list from the remote source counts as loaded and is not
     * fetched again.
     */
    private List<MatchScoreProduct> mCached;

    public RedeemRepository(RedeemRemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void getRedeemList(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<List<MatchScoreProduct>> callback) {
        if (mCached != null) {
            callback.onLoaded(mCached);
            return;
        }
        mRemoteDataSource.getRedeemList(currentUser, new BaseDataSource.GetDataSourceCallback<List<MatchScoreProduct>>() {
            @Override
            public void onLoaded(@NonNull List<MatchScoreProduct> value) {
                mCached = value;
                callback.onLoaded(value);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void refresh() {
        logger.debug("refresh()");
        // Only memory is cleared; nothing remote is called until the next getRedeemList.
        mCached = null;
    }
}
