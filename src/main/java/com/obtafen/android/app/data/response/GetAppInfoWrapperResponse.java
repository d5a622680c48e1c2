/*
 * Outer envelope whose only key, app_info, holds the GetAppInfoResponse; the package-private field
 * is read through its getter or printed by toString.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class GetAppInfoWrapperResponse {

    @SerializedName("app_info")
    GetAppInfoResponse getAppInfoResponse;

    public GetAppInfoResponse getGetAppInfoResponse() {
        return getAppInfoResponse;
    }

    @Override
    public String toString() {
        return "GetAppInfoWrapperResponse{" +
                "getAppInfoResponse=" + getAppInfoResponse +
                '}';
    }
}
