/*
 * Sends one boolean under auto_accept; because the field is primitive, an unset request sends
 * false.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SetAutoAcceptRequest extends BaseRequest {
    @SerializedName("auto_accept")
    private boolean autoAccept;


    public void setAutoAccept(boolean autoAccept) {
        this.autoAccept = autoAccept;
    }
}
