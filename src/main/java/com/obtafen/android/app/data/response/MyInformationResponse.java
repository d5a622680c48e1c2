/*
 * Wraps the current user's profile, parsed from the nested "user" object as a
 * GetCurrentUserV4Response; null if that key is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class MyInformationResponse extends BaseResponse {

    @SerializedName("user")
    GetCurrentUserV4Response getCurrentUserResponse;

    public GetCurrentUserV4Response getGetCurrentUserResponse() {
        return getCurrentUserResponse;
    }
}
