/*
 * Asks for reward ids for a platform and an app version, both plain strings set through setters;
 * either one left unset stays null.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetReceiveRewardIdsRequest extends BaseRequest {

    @SerializedName("platform")
    private String platform;

    @SerializedName("app_version")
    private String appVersion;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
