/*
 * Request body holding a single mode string under the key mode, set through setMode.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SetNewMatchModeRequest extends BaseRequest {

    @SerializedName("mode")
    private String mode;

    public void setMode(String mode) {
        this.mode = mode;
    }
}
