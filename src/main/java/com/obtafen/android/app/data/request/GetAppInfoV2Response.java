/*
 * Read-only result that Gson fills by reflection. It holds a phone score and the nested
 * GetAppInfoResponse found under app_info, each exposed by a getter.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.response.GetAppInfoResponse;

public class GetAppInfoV2Response {

    @SerializedName("phone_score")
    private int phoneScore;

    @SerializedName("app_info")
    private GetAppInfoResponse appInfo;

    public int getPhoneScore() {
        return phoneScore;
    }

    public GetAppInfoResponse getAppInfo() {
        return appInfo;
    }

}
