/*
 * Submits a selected string together with a string sent under q_sign.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SubmitFeedBackRequest extends BaseRequest {

    @SerializedName("selected")
    private String selected;

    /**
     * Set through setqSign, and both strings pass through unchanged, or as null when unset.
     */
    @SerializedName("q_sign")
    private String qSign;

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setqSign(String qSign) {
        this.qSign = qSign;
    }
}
