/*
 * Gson target for sign-in setup: a tmp_id string and the methods_new lists of channels, both null
 * when absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class LoginConfigResponse {

    @SerializedName("tmp_id")
    private String tmpId;

    @SerializedName("methods_new")
    private LoginMethodsNew methodsNew;

    public String getTmpId() {
        return tmpId;
    }

    public LoginMethodsNew getMethodsNew() {
        return methodsNew;
    }
}
