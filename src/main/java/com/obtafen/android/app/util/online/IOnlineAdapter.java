package com.obtafen.android.app.util.online;

import java.util.List;

/**
 * An adapter whose items carry an online state. AdapterOnLineHelper reads its users and, on a
 * change, notifies the changed positions with the payload PAYLOAD_ONLINE.
 */
public interface IOnlineAdapter<T extends IOnlineBean> {

    String PAYLOAD_ONLINE = "online";

    List<T> getUsers();
}
