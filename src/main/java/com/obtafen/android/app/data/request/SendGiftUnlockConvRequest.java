/*
 * Sends a gift id to one target uid, along with a ticket id under bp_ticket_id and a source
 * string.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SendGiftUnlockConvRequest extends BaseRequest {
    @SerializedName("bp_ticket_id")
    private long couponId;
    @SerializedName("gift_id")
    private int giftId;
    @SerializedName("target_uid")
    private long targetUid;
    @SerializedName("source")
    private String source;

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }
}
