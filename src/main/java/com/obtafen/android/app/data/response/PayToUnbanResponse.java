package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class PayToUnbanResponse {

    @SerializedName("get_current_user_response")
    private GetCurrentUserV4Response getCurrentUserResponse;

    @SerializedName("appinfo")
    private String appinfo;

    public GetCurrentUserV4Response getGetCurrentUserResponse() {
        return getCurrentUserResponse;
    }

    public String getAppinfo() {
        return appinfo;
    }
}
