/*
 * Builds an online match request from a request id, an app version, a cost type and a nested
 * options object holding gender and a PreferOption. isVCPType reads only costType and is true when
 * it equals 9.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.response.PreferOption;

public class SendOnlineMatchRequest extends BaseRequest {
    @SerializedName("request_id")
    private String requestId;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("match_options")
    SetOnlineOptiion mSetOnlineOption;

    @SerializedName("cost_type")
    int costType;

    public boolean isVCPType(){
        return costType == 9;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSetOnlineOption(SetOnlineOptiion setOnlineOption) {
        mSetOnlineOption = setOnlineOption;
    }

    /**
     * A separate class from the one with the same name in SetOnlineOptionRequest; the JSON shape
     * matches, but the two types cannot stand in for each other.
     */
    public static class SetOnlineOptiion{
        @SerializedName("gender")
        private String gender;
        @SerializedName("prefer_option")
        PreferOption preferOption;

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setPreferOption(PreferOption preferOption) {
            this.preferOption = preferOption;
        }
    }
}
