/*
 * Asks to continue a private call. It repeats the duration, target uid and room id that
 * CheckUserVideoCallRequest sends, and adds a coupon id and a pc_type. Fields are filled one by
 * one through setters.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class ContinuePrivateCallRequest extends BaseRequest {

    @SerializedName("duration")
    private long duration;

    @SerializedName("target_uid")
    private long targetUid;

    @SerializedName("room_id")
    private String roomId;

    /**
     * Left unset, couponId is sent as 0, the long default.
     */
    @SerializedName("coupon_id")
    private long couponId;

    @SerializedName("pc_type")
    private int pcType;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setPcType(int pcType) {
        this.pcType = pcType;
    }
}
