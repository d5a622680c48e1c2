/*
 * Carries a target uid, a room id, a coupon id and a source string as a flat JSON body.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SendVideoChatNotificationRequest extends BaseRequest {
    @SerializedName("target_uid")
    private long targetUid;
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("coupon_id")
    private long couponId;
    @SerializedName("source")
    private String source;

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }
}
