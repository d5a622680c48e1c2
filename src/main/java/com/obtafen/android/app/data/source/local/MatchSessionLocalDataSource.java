/*
 * Stores one MatchSession per user as a JSON string in shared preferences, under MATCH_SESSION_
 * followed by the uid, and reads it back with GsonConverter. Saving again for the same uid
 * overwrites the earlier session, and deleting removes the key. Each call works on the calling
 * thread and answers through its callback before returning.
 */
package com.obtafen.android.app.data.source.local;

import com.obtafen.android.app.data.MatchSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.MatchSessionDataSource;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.SharedPrefUtils;

/**
 * The current match session of each user, kept as JSON in the shared preferences under a key
 * holding the user's uid.
 */
public class MatchSessionLocalDataSource implements MatchSessionDataSource {

    /**
     * Example: uid 42 gives MATCH_SESSION_42. currentUser must be non-null; each public method
     * checks for null before calling this.
     */
    private static String key(OldUser currentUser) {
        return "MATCH_SESSION_" + currentUser.getUid();
    }

    @Override
    public void getMatchSession(OldUser currentUser, BaseDataSource.GetDataSourceCallback<MatchSession> callback) {
        // A null user, or a stored value that parses to null, ends in onDataNotAvailable.
        MatchSession session = currentUser == null ? null
                : GsonConverter.fromJson(SharedPrefUtils.getInstance().getString(key(currentUser)), MatchSession.class);
        if (session == null) {
            callback.onDataNotAvailable();
        } else {
            callback.onLoaded(session);
        }
    }

    @Override
    public void setMatchSession(MatchSession session, OldUser currentUser, BaseDataSource.SetDataSourceCallback<MatchSession> callback) {
        if (session == null || currentUser == null) {
            callback.onError();
            return;
        }
        // Overwrites any session saved before for this uid.
        SharedPrefUtils.getInstance().putString(key(currentUser), GsonConverter.toJson(session));
        callback.onUpdated(session);
    }

    @Override
    public void deleteMatchSession(OldUser currentUser, BaseDataSource.SetDataSourceCallback<Boolean> callback) {
        if (currentUser == null) {
            callback.onError();
            return;
        }
        // Reports onUpdated(true) after the remove call whether or not a session had been stored.
        SharedPrefUtils.getInstance().remove(key(currentUser));
        callback.onUpdated(true);
    }
}
