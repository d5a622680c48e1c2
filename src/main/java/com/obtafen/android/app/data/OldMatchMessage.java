/*
 * Gson-mapped room message holding the sender uid, time, int type, body, a parameter string and
 * match_id, each with a getter and setter. The nested Parameter class is a separate Gson target
 * for the JSON kept in parameter, so callers parse that string a second time to reach gift, emoji,
 * risk and scope values. toString leaves matchId out.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * A message between the users of a match room (text, sticker, gift, command), carried as the
 * "data" of a VideoRoomMessage command. Its parameter is the JSON of {@link Parameter}.
 */
public class OldMatchMessage {

    /**
     * uid and time are primitive longs, so a key absent from the JSON reads back as 0 rather than
     * null.
     */
    @SerializedName("uid")
    private long uid;

    @SerializedName("time")
    private long time;

    @SerializedName("type")
    private int type;

    @SerializedName("body")
    private String body;

    /**
     * Kept as raw text; nothing in this class parses it into Parameter.
     */
    @SerializedName("parameter")
    private String parameter;

    @SerializedName("match_id")
    private String matchId;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    @Override
    public String toString() {
        return "OldMatchMessage{" +
                "uid=" + uid +
                ", time=" + time +
                ", type=" + type +
                ", body='" + body + '\'' +
                ", parameter='" + parameter + '\'' +
                '}';
    }

    /** The parameter of a match room message: the sticker or gift it carries. */
    public static class Parameter {

        /**
         * A string, unlike emojiId, so a missing gift reads as null while a missing emoji reads as
         * 0.
         */
        @SerializedName("gift_id")
        private String giftId;

        @SerializedName("emoji_id")
        private int emojiId;

        @SerializedName("emoji_type")
        private int emojiType;

        @SerializedName("send_text_guide")
        private boolean sendTextGuide;

        @SerializedName("reaction_event")
        private String reactionEvent;

        /**
         * Kept as the text received, not as a number.
         */
        @SerializedName("price")
        private String price;

        /**
         * The risk fields have only getters, so their values come solely from parsing.
         */
        @SerializedName("risk_level")
        private int riskLevel;

        @SerializedName("risk_label_key")
        private String riskLabelKey;

        @SerializedName("risk_label")
        private String riskLabel;

        @SerializedName("room_id")
        private String roomId;

        /**
         * Who a Duo match room message went to: 1 everyone in the match, 2 one player, 3 my team.
         */
        @SerializedName("message_send_scope")
        private int messageSendScope;

        /**
         * Reads 0 when the key is absent, which is none of the three values listed above.
         */
        public int getMessageSendScope() {
            return messageSendScope;
        }

        public String getPrice() {
            return price;
        }

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public int getEmojiId() {
            return emojiId;
        }

        public void setEmojiId(int emojiId) {
            this.emojiId = emojiId;
        }

        public int getEmojiType() {
            return emojiType;
        }

        public void setEmojiType(int emojiType) {
            this.emojiType = emojiType;
        }

        public boolean isSendTextGuide() {
            return sendTextGuide;
        }

        public void setSendTextGuide(boolean sendTextGuide) {
            this.sendTextGuide = sendTextGuide;
        }

        public String getReactionEvent() {
            return reactionEvent;
        }

        public void setReactionEvent(String reactionEvent) {
            this.reactionEvent = reactionEvent;
        }

        /**
         * True for a positive emoji id of type 2, which marks a room emoji.
         */
        public boolean invalidRoomEmoji() {
            // Both conditions are needed. emojiType 2 with emojiId 0 gives false, and emojiId 5
            // with emojiType 1 gives false as well; only a case like id 5 with type 2 gives true.
            return emojiId > 0 && emojiType == 2;
        }

        public int getRiskLevel() {
            return riskLevel;
        }

        public String getRiskLabelKey() {
            return riskLabelKey;
        }

        public String getRiskLabel() {
            return riskLabel;
        }

        public String getRoomId() {
            return roomId;
        }
    }
}
