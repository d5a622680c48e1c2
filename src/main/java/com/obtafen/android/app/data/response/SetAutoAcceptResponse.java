/*
 * Parses the reply to changing auto-accept, giving the auto_accept state and the show_auto_accept
 * flag; both default to false.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class SetAutoAcceptResponse extends BaseResponse {

    @SerializedName(value = "auto_accept")
    private boolean autoAccept;

    @SerializedName(value = "show_auto_accept")
    private boolean showAutoAccept;

    public boolean isAutoAccept() {
        return autoAccept;
    }

    public boolean isShowAutoAccept() {
        return showAutoAccept;
    }
}
