/*
 * Sends a string index naming one setting, together with a boolean under value.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SetNotificationSettingRequest extends BaseRequest {
    @SerializedName("index")
    private String index;
    /**
     * This is primitive, so it is false if setValue is never called.
     */
    @SerializedName("value")
    private boolean value;

    public void setIndex(String index) {
        this.index = index;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
