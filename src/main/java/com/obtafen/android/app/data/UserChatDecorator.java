/*
 * Holds two strings read by Gson, msg_bg_url and msg_text_color, exposed only through getters; the
 * color string is returned unparsed.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class UserChatDecorator {
    @SerializedName("msg_bg_url")
    String msgBgUrl;

    public String getMsgBgUrl() {
        return msgBgUrl;
    }

    @SerializedName("msg_text_color")
    String msgTextColor;

    public String getMsgTextColor() {
        return msgTextColor;
    }
}
