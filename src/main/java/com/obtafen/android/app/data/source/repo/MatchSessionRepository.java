/*
 * Keeps one match session in memory together with the uid of the user it was read or written for.
 * It goes to the local source whenever the cached session is missing or belongs to another uid.
 * Reads and writes update the cache only after the local source reports success.
 * deleteMatchSession clears memory before the local delete runs, so even when the delete fails the
 * next read goes to the local source.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.MatchSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.MatchSessionDataSource;
import com.obtafen.android.app.data.source.local.MatchSessionLocalDataSource;

/**
 * The current match session: kept in memory for the user it belongs to, stored through the local
 * source.
 */
public class MatchSessionRepository implements MatchSessionDataSource {

    private final MatchSessionLocalDataSource mLocalDataSource;

    private MatchSession mCachedSession;
    /**
     * Uid of the user the cached session belongs to; it only has meaning while mCachedSession is
     * not null.
     */
    private long mCachedUid;

    public MatchSessionRepository(MatchSessionLocalDataSource localDataSource) {
        mLocalDataSource = localDataSource;
    }

    @Override
    public void getMatchSession(OldUser currentUser, BaseDataSource.GetDataSourceCallback<MatchSession> callback) {
        // Example: a session cached for uid 7 is not served to uid 8, which reads the local source
        // and replaces the cache with its own session.
        if (mCachedSession != null && currentUser != null && mCachedUid == currentUser.getUid()) {
            callback.onLoaded(mCachedSession);
            return;
        }
        mLocalDataSource.getMatchSession(currentUser, new BaseDataSource.GetDataSourceCallback<MatchSession>() {
            @Override
            public void onLoaded(@NonNull MatchSession value) {
                mCachedSession = value;
                mCachedUid = currentUser.getUid();
                callback.onLoaded(value);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void setMatchSession(MatchSession session, OldUser currentUser, BaseDataSource.SetDataSourceCallback<MatchSession> callback) {
        mLocalDataSource.setMatchSession(session, currentUser, new BaseDataSource.SetDataSourceCallback<MatchSession>() {
            @Override
            public void onUpdated(@NonNull MatchSession value) {
                mCachedSession = value;
                mCachedUid = currentUser.getUid();
                callback.onUpdated(value);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    @Override
    public void deleteMatchSession(OldUser currentUser, BaseDataSource.SetDataSourceCallback<Boolean> callback) {
        mCachedSession = null;
        mLocalDataSource.deleteMatchSession(currentUser, callback);
    }
}
