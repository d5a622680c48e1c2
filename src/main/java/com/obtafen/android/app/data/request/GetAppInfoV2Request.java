/*
 * Adds an int phone score under the JSON key phone_score; if setPhoneScore is never called, the
 * value is serialized as 0.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetAppInfoV2Request extends BaseRequest {

    @SerializedName("phone_score")
    private int phoneScore;

    public int getPhoneScore() {
        return phoneScore;
    }

    public void setPhoneScore(int phoneScore) {
        this.phoneScore = phoneScore;
    }
}
