/*
 * Serves the team feedback options from one shared in-memory list: getFeedbackList fills it from
 * the remote source on the first successful load, setGenderVerifyItem swaps entries in that same
 * list, and refresh() empties it. Every later read sees a swap until refresh(), which discards it.
 * A swap attempted before any load always reports onError.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.HollaTeamFeedbackItem;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.HollaTeamFeedbackDataSource;
import com.obtafen.android.app.data.source.remote.HollaTeamFeedbackRemoteDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

/**
 * The feedback options the team offers. Kept in memory once loaded from the remote source; refresh() makes the next read go to
 * the remote source again.
 */
public class HollaTeamFeedbackRepository implements HollaTeamFeedbackDataSource {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final HollaTeamFeedbackRemoteDataSource mRemoteDataSource;

    /**
     * Null means not loaded. It is the list object the remote source delivered, so readers get the
     * very list that setGenderVerifyItem edits.
     */
    private List<HollaTeamFeedbackItem> mCached;

    public HollaTeamFeedbackRepository(HollaTeamFeedbackRemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void getFeedbackList(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<List<HollaTeamFeedbackItem>> callback) {
        // The cache is not keyed by user, so a list loaded for one user is served to any other
        // user until refresh().
        if (mCached != null) {
            callback.onLoaded(mCached);
            return;
        }
        mRemoteDataSource.getFeedbackList(currentUser, new BaseDataSource.GetDataSourceCallback<List<HollaTeamFeedbackItem>>() {
            @Override
            public void onLoaded(@NonNull List<HollaTeamFeedbackItem> value) {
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
     * Puts item in place of the loaded option with the same question sign.
     */
    @Override
    public void setGenderVerifyItem(OldUser currentUser, HollaTeamFeedbackItem item, BaseDataSource.SetDataSourceCallback<HollaTeamFeedbackItem> callback) {
        // Items whose sign is null never match, and only the first match is replaced. Only memory
        // changes; the remote source is not called.
        if (mCached != null && item != null) {
            for (int i = 0; i < mCached.size(); i++) {
                String sign = mCached.get(i).getqSign();
                if (sign != null && sign.equals(item.getqSign())) {
                    mCached.set(i, item);
                    callback.onUpdated(item);
                    return;
                }
            }
        }
        callback.onError();
    }

    @Override
    public void refresh() {
        logger.debug("refresh()");
        mCached = null;
    }
}
