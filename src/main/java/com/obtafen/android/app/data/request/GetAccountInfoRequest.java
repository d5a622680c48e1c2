/*
 * Asks for account information limited to the named fields; the array is stored and returned by
 * reference, not copied.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetAccountInfoRequest extends BaseRequest {

    @SerializedName("fields")
    private String[] fields;

    public String[] getFields() {
        return fields;
    }

    public void setFields(String[] fields) {
        this.fields = fields;
    }
}
