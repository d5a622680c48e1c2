/*
 * Request body toggling one flag, enable_match. A fresh instance sends false until
 * setEnableMatch(true) is called.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SetTalentMatchRequest extends BaseRequest {
    @SerializedName("enable_match")
    boolean enableMatch;

    public void setEnableMatch(boolean enableMatch) {
        this.enableMatch = enableMatch;
    }
}
