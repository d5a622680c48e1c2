// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), not served: a small working replacement that
// carries the events the backend stand-in queues for the signed-in user (POST /stub/im/poll) to the listeners.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the messages received in this process (per peer) and hands new ones to the listeners. */
public class V2TIMMessageManager {
    final CopyOnWriteArrayList<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMMessage> received = new ArrayList<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        synchronized (received) {
            for (V2TIMMessage m : received) {
                if (userID.equals(m.getUserID())) {
                    m.read = true;
                }
            }
        }
        V2TIMManager.getInstance().post(callback::onSuccess);
        V2TIMManager.getConversationManager().unreadChanged();
    }

    public void sendMessageReadReceipts(List<V2TIMMessage> messages, V2TIMCallback callback) {
        for (V2TIMMessage m : messages) {
            m.read = true;
        }
        V2TIMManager.getInstance().post(callback::onSuccess);
    }

    /** The received messages of that peer, newest first, older than getTimeBegin when it is set. */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> out = new ArrayList<>();
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0 && out.size() < Math.max(option.count, 1); i--) {
                V2TIMMessage m = received.get(i);
                if ((option.userID == null || option.userID.equals(m.getUserID()))
                        && (option.getTimeBegin <= 0 || m.getTimestamp() < option.getTimeBegin)) {
                    out.add(m);
                }
            }
        }
        V2TIMManager.getInstance().post(() -> callback.onSuccess(out));
    }

    void deliver(V2TIMMessage m) {
        synchronized (received) {
            received.add(m);
        }
        for (V2TIMAdvancedMsgListener l : listeners) {
            V2TIMManager.getInstance().post(() -> l.onRecvNewMessage(m));
        }
        V2TIMManager.getConversationManager().unreadChanged();
    }

    long unreadCount() {
        long n = 0;
        synchronized (received) {
            for (V2TIMMessage m : received) {
                if (!m.read && "private".equals(m.getCustomElem().getDescription())) {
                    n++;
                }
            }
        }
        return n;
    }

    void clear() {
        synchronized (received) {
            received.clear();
        }
    }
}
