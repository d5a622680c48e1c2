/*
 * Gson model holding a single "super_match_token" string read from a JSON answer.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class GirlSupMatchInfo {

    @SerializedName("super_match_token")
    private String superMatchToken;

    public String getSuperMatchToken() {
        return superMatchToken;
    }
}
