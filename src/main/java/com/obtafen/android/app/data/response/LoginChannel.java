/*
 * One sign-in channel, named by its type string as the answer gives it.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class LoginChannel {

    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }
}
