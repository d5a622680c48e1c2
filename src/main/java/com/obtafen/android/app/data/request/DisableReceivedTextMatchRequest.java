/*
 * Carries only an action string, set through setAction and sent under the action key.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class DisableReceivedTextMatchRequest extends BaseRequest {

    @SerializedName("action")
    private String action;

    public void setAction(String action) {
        this.action = action;
    }
}
