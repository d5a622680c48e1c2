/*
 * Sets one named user-state field to a string value.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class UpdateUserStateRequest extends BaseRequest {
    @SerializedName("field")
    private String field;
    @SerializedName("value")
    private String value;

    /**
     * Fills both fields at once: field is fixed to rvc_guide_state, true gives value "1" and false
     * gives "0".
     */
    public void setGuideState(boolean state) {
        field = "rvc_guide_state";
        value = state ? "1" : "0";
    }
}
