/*
 * Caches the gender verification options in one list, filled by the first successful remote read
 * and served from memory after that. setGenderVerifyItem marks an option in that same list, so
 * every later reader sees the change until refresh() drops the list. Nothing is written to the
 * remote source here.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.GenderVerifyItem;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.GenderVerifyDataSource;
import com.obtafen.android.app.data.source.remote.GenderVerifyRemoteDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

/**
 * The gender verification options of the current user. Kept in memory once loaded from the remote source; refresh() makes the next read go to
 * the remote source again.
 */
public class GenderVerifyRepository implements GenderVerifyDataSource {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final GenderVerifyRemoteDataSource mRemoteDataSource;

    /**
     * Stored as the remote source returned it; setGenderVerifyItem changes its items in place.
     */
    private List<GenderVerifyItem> mCached;

    public GenderVerifyRepository(GenderVerifyRemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void getGenderVerifyList(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<List<GenderVerifyItem>> callback) {
        if (mCached != null) {
            callback.onLoaded(mCached);
            return;
        }
        mRemoteDataSource.getGenderVerifyList(currentUser, new BaseDataSource.GetDataSourceCallback<List<GenderVerifyItem>>() {
            @Override
            public void onLoaded(@NonNull List<GenderVerifyItem> value) {
                mCached = value;
                callback.onLoaded(value);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Marks the option with the id selectedGender as chosen (check status 1) in the loaded list.
     */
    @Override
    public void setGenderVerifyItem(OldUser currentUser, int selectedGender, BaseDataSource.SetDataSourceCallback<GenderVerifyItem> callback) {
        if (mCached != null) {
            for (GenderVerifyItem item : mCached) {
                // Only the first item whose id matches is changed; the other items are not
                // touched.
                if (item.getId() == selectedGender) {
                    item.setCheckStatus(1);
                    callback.onUpdated(item);
                    return;
                }
            }
        }
        // Reached when nothing is loaded or when no item has that id.
        callback.onError();
    }

    @Override
    public void refresh() {
        logger.debug("refresh()");
        // The next getGenderVerifyList reloads from the remote source, so any check status set
        // here is discarded.
        mCached = null;
    }
}
