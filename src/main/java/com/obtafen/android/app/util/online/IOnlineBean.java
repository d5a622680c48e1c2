package com.obtafen.android.app.util.online;

/**
 * A user whose online state the app shows: identified by its mbx uid, with a local online flag.
 */
public interface IOnlineBean {

    String getOnlineMbxUid();

    boolean isUserOnline();

    void setUserOnline(boolean isOnline);
}
