/*
 * Carries the user given at construction, read back through getUser; no setter replaces it.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldUser;

/**
 * Vip解封事件
 */
public class VipUnbanEvent {
    private OldUser user;

    public VipUnbanEvent(OldUser user) {
        this.user = user;
    }

    public OldUser getUser() {
        return user;
    }
}
