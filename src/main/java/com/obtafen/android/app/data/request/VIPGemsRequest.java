/*
 * Sends only the timezone, as an int that stays 0 unless setTimezone is called.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class VIPGemsRequest extends BaseRequest {

    @SerializedName("timezone")
    private int timezone;

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }
}
