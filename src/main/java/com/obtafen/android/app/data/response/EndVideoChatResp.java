/*
 * Answer to ending a video chat: one off_send_end flag, false if absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class EndVideoChatResp {

    @SerializedName("off_send_end")
    private boolean offSendEnd;

    public boolean getOffSendEnd() {
        return offSendEnd;
    }
}
