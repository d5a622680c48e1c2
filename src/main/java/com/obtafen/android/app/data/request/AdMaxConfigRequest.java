/*
 * Config request body with the inherited token, a cold-start flag and an array of field names, all
 * set through setters.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class AdMaxConfigRequest extends BaseRequest {

    @SerializedName("cold_start")
    private boolean coldStart;

    @SerializedName("fields")
    private String[] fields;

    public void setColdStart(boolean coldStart) {
        this.coldStart = coldStart;
    }

    public void setFields(String[] fields) {
        this.fields = fields;
    }
}
