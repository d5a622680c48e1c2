/*
 * Sends a boolean under enabled. As a primitive it defaults to false, so the request carries false
 * unless setEnableRemind(true) is called.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class RemindDailyTaskRequest extends BaseRequest {


    @SerializedName("enabled")
    private boolean enableRemind;

    public void setEnableRemind(boolean enableRemind) {
        this.enableRemind = enableRemind;
    }
}
