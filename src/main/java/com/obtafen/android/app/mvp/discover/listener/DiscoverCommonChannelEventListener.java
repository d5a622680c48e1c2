/*
 * Callback contract for channel lifecycle events (joined, left, error, ready, closed), loading
 * more, enabling, and a message state keyed by topic and message ids.
 */
package com.obtafen.android.app.mvp.discover.listener;

public interface DiscoverCommonChannelEventListener {

    void onChannelJoined();

    void onChannelLeft();

    void onChannelError();

    void onLoadMore();

    void onChannelReady();

    void setEnabled(boolean enabled);

    void onChannelClosed();
    void setMessageState(boolean state, String topicId, String massageId);
}
