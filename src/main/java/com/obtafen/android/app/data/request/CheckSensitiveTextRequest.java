/*
 * Sends a piece of text with an int type so the text can be checked; both are set through setters
 * after construction.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class CheckSensitiveTextRequest extends BaseRequest {

    @SerializedName("text")
    private String text;

    /**
     * Left unset, type is sent as 0.
     */
    @SerializedName("type")
    private int type;

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }
}
