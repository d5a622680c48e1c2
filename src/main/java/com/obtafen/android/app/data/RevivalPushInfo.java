/*
 * Holds the revival push token that Gson reads from the JSON key revival_push_token; nothing in
 * the class sets it.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class RevivalPushInfo {

    @SerializedName("revival_push_token")
    private String revivalPushToken;

    public String getRevivalPushToken() {
        return revivalPushToken;
    }
}
