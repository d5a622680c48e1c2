// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), not served: a small working replacement that
// carries the events the backend stand-in queues for the signed-in user (POST /stub/im/poll) to the listeners.
package com.tencent.imsdk.v2;

import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMConversationManager {
    final CopyOnWriteArrayList<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();
    private final V2TIMMessageManager messages;

    V2TIMConversationManager(V2TIMMessageManager messages) {
        this.messages = messages;
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        long n = messages.unreadCount();
        V2TIMManager.getInstance().post(() -> callback.onSuccess(n));
    }

    void unreadChanged() {
        long n = messages.unreadCount();
        for (V2TIMConversationListener l : listeners) {
            V2TIMManager.getInstance().post(() -> l.onTotalUnreadMessageCountChanged(n));
        }
    }
}
