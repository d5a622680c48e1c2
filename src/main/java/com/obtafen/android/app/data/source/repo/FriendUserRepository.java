/*
 * Holds the current user's friends in a LongSparseArray keyed by uid. It is filled from the remote
 * source on the first getAllFriendList and then changed in place by getNewFriendList,
 * setFriendUser and the delete methods. Lists handed to callers are new lists built by toList in
 * ascending uid order, so changing such a list does not change the cache; getCurrentTotalUserList
 * instead returns the array itself. The friend count is cached separately and can be set to zero
 * through clearFriendCount.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;

import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.remote.FriendUserRemoteDataSource;
import com.obtafen.android.app.util.TimeUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends of the current user, kept in memory by uid once loaded from the remote source, with
 * the count of new friends. refresh() drops both so the next read goes remote; needRefresh() tells
 * whether that is due.
 */
public class FriendUserRepository {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final FriendUserRemoteDataSource mRemoteDataSource;

    /**
     * Null until a full remote load or setFriendUser, and again after refresh(). Once non-null,
     * getAllFriendList serves it without asking the remote source.
     */
    private LongSparseArray<OldMatchUser> mCachedTotalUsers;
    /**
     * Null means not loaded yet; a value of 0 set by clearFriendCount is served like any other
     * value.
     */
    private Integer mCachedFriendCount;
    /**
     * The time of the last refresh(); 0 until the first one, and checked by needRefresh through
     * TimeUtil.isOutOfDate.
     */
    private long lastRefreshTime;

    public FriendUserRepository(FriendUserRemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    public void getAllFriendList(@NonNull OldUser currentUser, boolean forFullScreen, BaseDataSource.GetDataSourceCallback<List<OldMatchUser>> callback) {
        if (mCachedTotalUsers != null) {
            callback.onLoaded(toList(mCachedTotalUsers));
            return;
        }
        mRemoteDataSource.getAllFriendList(currentUser, new BaseDataSource.GetDataSourceCallback<List<OldMatchUser>>() {
            @Override
            public void onLoaded(@NonNull List<OldMatchUser> value) {
                // A new array replaces the cache; if a uid repeats in the response, the last user
                // wins.
                LongSparseArray<OldMatchUser> users = new LongSparseArray<>();
                for (OldMatchUser user : value) {
                    users.put(user.getUid(), user);
                }
                mCachedTotalUsers = users;
                callback.onLoaded(toList(users));
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * The new friends always come from the remote source, which marks them read; they join the
     * friends kept in memory.
     */
    public void getNewFriendList(@NonNull OldUser currentUser, boolean forFullScreen, BaseDataSource.GetDataSourceCallback<List<OldMatchUser>> callback) {
        mRemoteDataSource.getNewFriendList(currentUser, new BaseDataSource.GetDataSourceCallback<List<OldMatchUser>>() {
            @Override
            public void onLoaded(@NonNull List<OldMatchUser> value) {
                // New friends are merged by uid only into an existing cache; if there is none,
                // they are returned and nothing is stored.
                if (mCachedTotalUsers != null) {
                    for (OldMatchUser user : value) {
                        mCachedTotalUsers.put(user.getUid(), user);
                    }
                }
                callback.onLoaded(value);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    public void getFriendCount(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<Integer> callback) {
        if (mCachedFriendCount != null) {
            callback.onLoaded(mCachedFriendCount);
            return;
        }
        mRemoteDataSource.getFriendCount(currentUser, new BaseDataSource.GetDataSourceCallback<Integer>() {
            @Override
            public void onLoaded(@NonNull Integer value) {
                // Kept until refresh() or clearFriendCount.
                mCachedFriendCount = value;
                callback.onLoaded(value);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    public void clearFriendCount() {
        // Zero rather than null, so getFriendCount returns 0 without going remote until refresh().
        mCachedFriendCount = 0;
    }

    public LongSparseArray<OldMatchUser> getCurrentTotalUserList() {
        // Returns the cache array itself, or null before loading; changes made through it affect
        // the cache.
        return mCachedTotalUsers;
    }

    public void setFriendUser(@NonNull OldUser currentUser, OldMatchUser user, BaseDataSource.SetDataSourceCallback<OldMatchUser> callback) {
        if (user == null) {
            callback.onError();
            return;
        }
        if (mCachedTotalUsers == null) {
            // When nothing is loaded yet, the cache starts empty here, so it then holds only this
            // friend.
            mCachedTotalUsers = new LongSparseArray<>();
        }
        mCachedTotalUsers.put(user.getUid(), user);
        callback.onUpdated(user);
    }

    public void deleteFriendUser(@NonNull OldUser currentUser, long uid, BaseDataSource.SetDataSourceCallback<Boolean> callback) {
        if (mCachedTotalUsers != null) {
            // Reports success whether or not the uid was cached and whether or not a cache exists.
            mCachedTotalUsers.remove(uid);
        }
        callback.onUpdated(true);
    }

    /**
     * Like deleteFriendUser, but fails when the friend is not among those kept in memory.
     */
    public void deleteContainFriendUser(@NonNull OldUser currentUser, long uid, BaseDataSource.SetDataSourceCallback<Boolean> callback) {
        // A negative indexOfKey means the uid is absent.
        if (mCachedTotalUsers == null || mCachedTotalUsers.indexOfKey(uid) < 0) {
            callback.onError();
            return;
        }
        mCachedTotalUsers.remove(uid);
        callback.onUpdated(true);
    }

    public boolean needRefresh() {
        // True when nothing is cached or when TimeUtil judges the last refresh time out of date.
        return mCachedTotalUsers == null || TimeUtil.isOutOfDate(lastRefreshTime);
    }

    public void refresh() {
        logger.debug("refresh()");
        mCachedTotalUsers = null;
        mCachedFriendCount = null;
        // The time is stamped here, so needRefresh measures age from the last refresh, not from
        // the last load.
        lastRefreshTime = System.currentTimeMillis();
    }

    private static List<OldMatchUser> toList(LongSparseArray<OldMatchUser> users) {
        // Values come out in ascending uid order, because LongSparseArray keeps its keys sorted.
        List<OldMatchUser> list = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            list.add(users.valueAt(i));
        }
        return list;
    }
}
