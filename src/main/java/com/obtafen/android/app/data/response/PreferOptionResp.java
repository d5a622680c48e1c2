/*
 * Unwraps the "prefer_option" object into a GetAllMatchOptionsResponse; the getter returns null if
 * the key is missing.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class PreferOptionResp {
    @SerializedName("prefer_option")
    private GetAllMatchOptionsResponse allMatchOptionsResponse;

    public GetAllMatchOptionsResponse getAllMatchOptionsResponse() {
        return allMatchOptionsResponse;
    }
}
