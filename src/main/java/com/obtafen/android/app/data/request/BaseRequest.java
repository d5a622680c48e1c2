package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of every signed-in call: the sign-in token travels as "token".
 */
public class BaseRequest {

    @SerializedName("token")
    protected String token;

    public BaseRequest() {
    }

    public BaseRequest(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "BaseRequest{}";
    }
}
