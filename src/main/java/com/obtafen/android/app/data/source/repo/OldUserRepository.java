/*
 * Resolves the signed-in user through three tiers. get answers from memory when both uid and token
 * match; otherwise it asks the local source, and only when that has nothing does it ask the remote
 * source and store the result through set. set is the single place that writes locally, and it
 * fills mCachedUser only after the local write succeeds. refresh() always drops the memory copy,
 * while refreshCommonProperties drops it only for a matching uid.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.OldUserDataSource;
import com.obtafen.android.app.data.source.local.OldUserLocalDataSource;
import com.obtafen.android.app.data.source.remote.OldUserRemoteDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The signed-in user: memory first, then the local database, then the remote source. set() stores
 * locally and keeps the stored user in memory.
 */
public class OldUserRepository implements OldUserDataSource {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final OldUserLocalDataSource mLocalDataSource;
    private final OldUserRemoteDataSource mRemoteDataSource;

    /**
     * Last user read from or written to the local source; null until then and after refresh().
     */
    private OldUser mCachedUser;

    public OldUserRepository(OldUserLocalDataSource localDataSource, OldUserRemoteDataSource remoteDataSource) {
        mLocalDataSource = localDataSource;
        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void set(OldUser oldUser, BaseDataSource.SetDataSourceCallback<OldUser> callback) {
        mLocalDataSource.set(oldUser, new BaseDataSource.SetDataSourceCallback<OldUser>() {
            @Override
            public void onUpdated(@NonNull OldUser value) {
                mCachedUser = value;
                callback.onUpdated(value);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    @Override
    public void get(@NonNull String token, long uid, BaseDataSource.GetDataSourceCallback<OldUser> callback) {
        // Both must match. For example, a cached user with uid 5 is not served for uid 5 with a
        // different token; that request goes to the local source.
        if (mCachedUser != null && mCachedUser.getUid() == uid && token.equals(mCachedUser.getToken())) {
            callback.onLoaded(mCachedUser);
            return;
        }
        mLocalDataSource.get(token, uid, new BaseDataSource.GetDataSourceCallback<OldUser>() {
            @Override
            public void onLoaded(@NonNull OldUser value) {
                mCachedUser = value;
                callback.onLoaded(value);
            }

            @Override
            public void onDataNotAvailable() {
                // A remote hit is stored through set, so later calls to get can be answered from
                // memory or the local source.
                mRemoteDataSource.get(token, uid, new BaseDataSource.GetDataSourceCallback<OldUser>() {
                    @Override
                    public void onLoaded(@NonNull OldUser value) {
                        set(value, new BaseDataSource.SetDataSourceCallback<OldUser>() {
                            @Override
                            public void onUpdated(@NonNull OldUser saved) {
                                callback.onLoaded(saved);
                            }

                            @Override
                            public void onError() {
                                // If the local write fails, the remote user is still delivered but
                                // not kept in memory, so the next get goes to the sources again.
                                callback.onLoaded(value);
                            }
                        });
                    }

                    @Override
                    public void onDataNotAvailable() {
                        callback.onDataNotAvailable();
                    }
                });
            }
        });
    }

    /**
     * Drops the user kept in memory when it is the one given, so the next get reads it again.
     */
    public void refreshCommonProperties(String token, long uid) {
        // Unlike get, this check ignores the token.
        if (mCachedUser != null && mCachedUser.getUid() == uid) {
            logger.debug("refreshCommonProperties {}", uid);
            mCachedUser = null;
        }
    }

    @Override
    public void refresh() {
        mCachedUser = null;
    }
}
