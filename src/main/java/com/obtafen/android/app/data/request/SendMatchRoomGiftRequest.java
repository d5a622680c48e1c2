/*
 * Builds the body for a gift sent to a user inside a room: room id, target uid, gift id, two
 * separate ticket ids, a source and a reason code. The reason is passed through the nested
 * SendReasonType enum, and only its int from getType is stored, so the JSON carries a number
 * rather than the enum name. source starts as "pc" and changes only through setSource.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SendMatchRoomGiftRequest extends BaseRequest {
    @SerializedName("bp_ticket_id")
    private long couponId;
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("target_uid")
    private long targetUid;
    @SerializedName("ticket_id")
    private String ticketId;
    @SerializedName("gift_id")
    private int giftId;

    @SerializedName("send_reason")
    private int sendReason;

    @SerializedName("source")
    private String source = "pc";

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Unboxes the enum to its code, so ASK stores 2; a null argument throws NullPointerException.
     */
    public void setSendReason(SendReasonType sendReason) {
        this.sendReason = sendReason.getType();
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    @Override
    public String toString() {
        // Leaves out couponId, ticketId and source.
        return "SendMatchRoomGiftRequest{" +
                "roomId='" + roomId + '\'' +
                ", targetUid=" + targetUid +
                ", giftId=" + giftId +
                ", sendReason=" + sendReason +
                '}';
    }

    public enum SendReasonType{
        SEND(1), ASK(2);
        private int type;
        SendReasonType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
