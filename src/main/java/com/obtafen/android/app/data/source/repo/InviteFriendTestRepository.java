/*
 * Loads the list of users the current user invited from the remote source once and keeps it in
 * memory. getInviteSuccessList serves later calls from that copy until refresh() clears it.
 * Failures go straight to the caller and leave nothing cached, so the next call tries the remote
 * source again.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.InviteFriendTestDataSource;
import com.obtafen.android.app.data.source.remote.InviteFriendTestRemoteDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

/**
 * The users who joined through the current user's invitation. Kept in memory once loaded from the remote source; refresh() makes the next read go to
 * the remote source again.
 */
public class InviteFriendTestRepository implements InviteFriendTestDataSource {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final InviteFriendTestRemoteDataSource mRemoteDataSource;

    /**
     * Null means not loaded. The cache is not tied to a user, so a list loaded for one user is
     * returned for another until refresh() runs.
     */
    private List<RelationUser> mCached;

    public InviteFriendTestRepository(InviteFriendTestRemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void getInviteSuccessList(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<List<RelationUser>> callback) {
        if (mCached != null) {
            callback.onLoaded(mCached);
            return;
        }
        mRemoteDataSource.getInviteSuccessList(currentUser, new BaseDataSource.GetDataSourceCallback<List<RelationUser>>() {
            @Override
            public void onLoaded(@NonNull List<RelationUser> value) {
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
        // Only clears memory; the next getInviteSuccessList call goes to the remote source.
        mCached = null;
    }
}
