/*
 * Gson-mapped emoji payload of a text chat message, with helpers that test the emoji id and type.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class TextChatMessageParameter {

    @SerializedName("emoji_id")
    private int emojiId;

    @SerializedName("emoji_type")
    private int emojiType;

    public int getEmojiId() {
        return emojiId;
    }

    public int getEmojiType(){
        return emojiType;
    }

    public boolean invalidEmoji() {
        // Returns true for any positive id. A missing emoji_id leaves the default 0, which gives
        // false.
        return getEmojiId() > 0;
    }

    public boolean invalidRoomEmoji() {
        // Requires both a positive id and type code 2. For example, id 7 with type 1 gives false.
        return invalidEmoji() && isRoomEmoji();
    }

    public boolean isRoomEmoji() {
        return getEmojiType() == 2;
    }

    public void setEmojiId(int emojiId) {
        this.emojiId = emojiId;
    }
}
