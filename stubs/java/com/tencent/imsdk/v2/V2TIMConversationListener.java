// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), not served: a small working replacement that
// carries the events the backend stand-in queues for the signed-in user (POST /stub/im/poll) to the listeners.
package com.tencent.imsdk.v2;

public abstract class V2TIMConversationListener {
    public void onSyncServerStart() {
    }

    public void onSyncServerFinish() {
    }

    public void onSyncServerFailed() {
    }

    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }
}
