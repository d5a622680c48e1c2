/*
 * Wraps the decoded match options reply. It holds the nested "online" object as a
 * GetOnlineOptionsResponse and a flag enabling preference options, which stays false when its key
 * is missing.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class GetNewMatchOptionsResponse extends BaseResponse{
    @SerializedName("online")
    GetOnlineOptionsResponse mOnlineOptionsResponse;

    @SerializedName("enable_prefer_option")
    boolean enablePreferOption;

    public GetOnlineOptionsResponse getOnlineOptionsResponse() {
        return mOnlineOptionsResponse;
    }

    public boolean isEnablePreferOption() {
        return enablePreferOption;
    }
}
