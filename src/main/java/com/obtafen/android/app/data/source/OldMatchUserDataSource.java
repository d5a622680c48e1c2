/*
 * Declares reading and writing of match users and match rooms for a given current user. Results
 * come back through GetDataSourceCallback or SetDataSourceCallback instead of return values.
 */
package com.obtafen.android.app.data.source;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.MatchRoom;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;

import java.util.List;

/**
 * The users the current user has matched with, single or grouped by match room; rooms are read a
 * page at a time.
 */
public interface OldMatchUserDataSource extends BaseDataSource {

    void refresh(OldUser currentUser);

    /**
     * Removes the match user with this id; the Boolean callback reports the outcome.
     */
    void del(@NonNull OldUser currentUser, long id, SetDataSourceCallback<Boolean> callback);

    void get(@NonNull OldUser currentUser, GetDataSourceCallback<List<OldMatchUser>> callback);

    void set(@NonNull OldUser currentUser, @NonNull OldMatchUser user, SetDataSourceCallback<OldMatchUser> callback);

    /**
     * This list overload of set hands the list back through its callback, while the single form
     * hands back one user.
     */
    void set(@NonNull OldUser currentUser, @NonNull List<OldMatchUser> users, SetDataSourceCallback<List<OldMatchUser>> callback);

    /**
     * page selects which page of rooms to fetch; its numbering is left to each implementation.
     */
    void getMatchRoomList(OldUser currentUser, int page, GetDataSourceCallback<List<MatchRoom>> callback);

    void setMatchRoomList(OldUser currentUser, List<MatchRoom> matchRoomList, SetDataSourceCallback<List<MatchRoom>> callback);

    void setMatchRoom(OldUser currentUser, MatchRoom matchRoom, SetDataSourceCallback<MatchRoom> callback);
}
