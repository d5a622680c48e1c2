/*
 * Loads the current user's mission details from the remote source once and keeps the whole
 * response in memory. getMissionDetails answers from that copy until refresh() clears it. A failed
 * load caches nothing and reports onDataNotAvailable, so the next call retries the remote source.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.MissionDetailsResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.MissionDetailsDataSource;
import com.obtafen.android.app.data.source.remote.MissionDetailsRemoteDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

/**
 * The missions of the current user. Kept in memory once loaded from the remote source; refresh() makes the next read go to
 * the remote source again.
 */
public class MissionDetailsRepository implements MissionDetailsDataSource {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final MissionDetailsRemoteDataSource mRemoteDataSource;

    /**
     * Null means not loaded. The cache ignores which user asks, so a response loaded for one user
     * is returned for any user until refresh().
     */
    private MissionDetailsResponse mCached;

    public MissionDetailsRepository(MissionDetailsRemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void getMissionDetails(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<MissionDetailsResponse> callback) {
        if (mCached != null) {
            callback.onLoaded(mCached);
            return;
        }
        mRemoteDataSource.getMissionDetails(currentUser, new BaseDataSource.GetDataSourceCallback<MissionDetailsResponse>() {
            @Override
            public void onLoaded(@NonNull MissionDetailsResponse value) {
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
        // After this, the next getMissionDetails call goes to the remote source.
        mCached = null;
    }
}
