/*
 * Gson-parsed holder of a GetCurrentUserV4Response under get_current_user_response, and of a
 * nested appinfo object whose only field is the unban fee, kept as a string; absent objects read
 * as null.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class PayToUnbanResponse {

    @SerializedName("get_current_user_response")
    private GetCurrentUserV4Response getCurrentUserResponse;

    @SerializedName("appinfo")
    private AppInfo appinfo;

    public GetCurrentUserV4Response getGetCurrentUserResponse() {
        return getCurrentUserResponse;
    }

    public AppInfo getAppinfo() {
        return appinfo;
    }

    public static class AppInfo {

        @SerializedName("unban_fee")
        private String unbanFee;

        public String getUnbanFee() {
            return unbanFee;
        }
    }
}
