/*
 * Sends one push token string under push_token.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class UpdateFirebasePushTokenRequest extends BaseRequest {
    @SerializedName("push_token")
    private String pushToken;

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    @Override
    public String toString() {
        // Prints pushToken only and does not include the inherited BaseRequest fields.
        return "UpdateFirebasePushTokenRequest{" +
                "pushToken='" + pushToken + '\'' +
                '}';
    }
}
