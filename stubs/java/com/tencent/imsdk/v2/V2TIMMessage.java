// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), not served: a small working replacement that
// carries the events the backend stand-in queues for the signed-in user (POST /stub/im/poll) to the listeners.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    private final String msgID;
    private final String userID;
    private final long timestamp;
    private final V2TIMCustomElem customElem;
    boolean read;
    boolean peerRead;
    boolean needReadReceipt;

    V2TIMMessage(String msgID, String userID, long timestamp, V2TIMCustomElem customElem) {
        this.msgID = msgID;
        this.userID = userID;
        this.timestamp = timestamp;
        this.customElem = customElem;
    }

    public int getElemType() {
        return customElem != null ? V2TIM_ELEM_TYPE_CUSTOM : V2TIM_ELEM_TYPE_NONE;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public String getMsgID() {
        return msgID;
    }

    /** The peer of a one-to-one message. */
    public String getUserID() {
        return userID;
    }

    /** Seconds since 1970. */
    public long getTimestamp() {
        return timestamp;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    /** Whether the sender is the signed-in user. */
    public boolean isSelf() {
        String me = V2TIMManager.getInstance().getLoginUser();
        return me != null && !me.isEmpty() && me.equals(userID);
    }

    /** Whether the sender asked for a read receipt for this message. */
    public boolean isNeedReadReceipt() {
        return needReadReceipt;
    }

    @Override
    public String toString() {
        return "V2TIMMessage{" + msgID + " from " + userID + " at " + timestamp + ", "
                + (customElem == null ? "" : customElem.getDescription()) + "}";
    }
}
