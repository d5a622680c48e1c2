/*
 * Saves one on/off account setting: field names the setting as a string, and value carries its new
 * boolean state.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SaveAccountSwitchRequest extends BaseRequest {

    @SerializedName("field")
    private String field;

    @SerializedName("value")
    private boolean value;

    public void setField(String field) {
        this.field = field;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
