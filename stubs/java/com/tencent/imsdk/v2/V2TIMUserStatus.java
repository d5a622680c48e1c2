// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), not served: a small working replacement that
// carries the events the backend stand-in queues for the signed-in user (POST /stub/im/poll) to the listeners.
package com.tencent.imsdk.v2;

public class V2TIMUserStatus {
    public static final int V2TIM_USER_STATUS_UNKNOWN = 0;
    public static final int V2TIM_USER_STATUS_ONLINE = 1;
    public static final int V2TIM_USER_STATUS_OFFLINE = 2;

    private final String userID;
    private final int statusType;

    public V2TIMUserStatus(String userID, int statusType) {
        this.userID = userID;
        this.statusType = statusType;
    }

    public String getUserID() {
        return userID;
    }

    public int getStatusType() {
        return statusType;
    }
}
