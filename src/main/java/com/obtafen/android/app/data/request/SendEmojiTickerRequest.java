/*
 * Carries a conversation id, an int emoji id, an emoji message id and a room id as a flat JSON
 * body.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SendEmojiTickerRequest extends BaseRequest {
    @SerializedName("conv_id")
    private String convId;
    @SerializedName("emoji_id")
    private int emojiId;
    @SerializedName("emoji_msg_id")
    private String emojiMsgId;
    @SerializedName("room_id")
    private String roomId;

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public void setEmojiId(int emojiId) {
        this.emojiId = emojiId;
    }

    public void setEmojiMsgId(String emojiMsgId) {
        this.emojiMsgId = emojiMsgId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
