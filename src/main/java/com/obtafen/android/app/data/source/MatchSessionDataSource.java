/*
 * Get, set and delete for a user's MatchSession. It uses BaseDataSource callbacks without
 * extending it, so it has no refresh().
 */
package com.obtafen.android.app.data.source;

import com.obtafen.android.app.data.MatchSession;
import com.obtafen.android.app.data.OldUser;

public interface MatchSessionDataSource {
    void getMatchSession(OldUser currentUser, BaseDataSource.GetDataSourceCallback<MatchSession> callback);

    /**
     * Takes the session before the user, unlike the other two methods.
     */
    void setMatchSession(MatchSession session, OldUser currentUser,
                         BaseDataSource.SetDataSourceCallback<MatchSession> callback);

    /**
     * Reports a Boolean through the write callback instead of the removed session.
     */
    void deleteMatchSession(OldUser currentUser, BaseDataSource.SetDataSourceCallback<Boolean> callback);
}
