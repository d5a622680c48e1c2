/*
 * Keeps the current user's received reward ids in a list in memory, loaded once from the remote
 * source. Ids passed to setRewardId before that load wait in mPendingIds and are merged into the
 * list when it arrives. Nothing here writes to the remote source.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.ChatRewardDataSource;
import com.obtafen.android.app.data.source.remote.ChatRewardRemoteDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Ids of the rewards the current user has received, loaded once from the remote source and kept in
 * memory; setRewardId adds a newly received id. refresh() makes the next read go remote again.
 */
public class ChatRewardRepository implements ChatRewardDataSource {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final ChatRewardRemoteDataSource mRemoteDataSource;

    /**
     * Null until the first successful remote load and again after refresh(); once set, every read
     * hands out this same list.
     */
    private List<Long> mRewardIds;

    /**
     * Ids set while mRewardIds is null; they are drained into the list on the next successful
     * load.
     */
    private final List<Long> mPendingIds = new ArrayList<>();

    public ChatRewardRepository(ChatRewardRemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void getRewardIdList(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<List<Long>> callback) {
        if (mRewardIds != null) {
            callback.onLoaded(mRewardIds);
            return;
        }
        mRemoteDataSource.getRewardIdList(currentUser, new BaseDataSource.GetDataSourceCallback<List<Long>>() {
            @Override
            public void onLoaded(@NonNull List<Long> value) {
                mRewardIds = new ArrayList<>(value);
                // Pending ids are appended without duplicates; for example, remote [1, 2] with
                // pending [2, 3] gives [1, 2, 3].
                for (Long pending : mPendingIds) {
                    if (!mRewardIds.contains(pending)) {
                        mRewardIds.add(pending);
                    }
                }
                // Cleared only on a successful load; if the load fails, pending ids wait for the
                // next attempt.
                mPendingIds.clear();
                callback.onLoaded(mRewardIds);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void setRewardId(@NonNull OldUser currentUser, Long id, BaseDataSource.SetDataSourceCallback<Long> callback) {
        if (id == null) {
            callback.onError();
            return;
        }
        // Before the first load the id waits in mPendingIds, and afterwards it goes into the list
        // directly. Duplicates are skipped either way, and onUpdated is called in both cases.
        if (mRewardIds == null) {
            if (!mPendingIds.contains(id)) {
                mPendingIds.add(id);
            }
        } else if (!mRewardIds.contains(id)) {
            mRewardIds.add(id);
        }
        logger.debug("setRewardId {}", id);
        callback.onUpdated(id);
    }

    @Override
    public void refresh() {
        // Only the list is dropped; ids set after this wait in mPendingIds until the next load.
        mRewardIds = null;
    }
}
