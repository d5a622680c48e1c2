/*
 * Reports the end of a call using the same target uid, duration, room id and pc_type keys as
 * ContinuePrivateCallRequest. It adds whether the call connected, the gifts sent and a recharge
 * flag. All values come in through setters.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class EndVideoCallRequest extends BaseRequest {

    @SerializedName("target_uid")
    private long targetUid;

    @SerializedName("connect")
    private boolean connect;

    @SerializedName("duration")
    private long duration;

    @SerializedName("room_id")
    private String roomId;

    @SerializedName("pc_type")
    private int pcType;

    /**
     * Stored by reference, so changes made to the list before serialization show up in the JSON;
     * left unset it stays null.
     */
    @SerializedName("gift_send")
    private List<Integer> giftSend;

    @SerializedName("recharge")
    private boolean recharge;

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setPcType(int pcType) {
        this.pcType = pcType;
    }

    public void setGiftSend(List<Integer> giftSend) {
        this.giftSend = giftSend;
    }

    public void setRecharge(boolean recharge) {
        this.recharge = recharge;
    }
}
