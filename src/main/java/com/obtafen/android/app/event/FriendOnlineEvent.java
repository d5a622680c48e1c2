/*
 * Throttle-capable event that carries a list of OldMatchUser; the list reference is stored and
 * returned exactly as given.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldMatchUser;

import java.util.List;

public class FriendOnlineEvent extends AbsGAPEvent {
    private List<OldMatchUser> users;

    public FriendOnlineEvent(List<OldMatchUser> users) {
        this.users = users;
    }

    public List<OldMatchUser> getUsers() {
        return users;
    }
}
