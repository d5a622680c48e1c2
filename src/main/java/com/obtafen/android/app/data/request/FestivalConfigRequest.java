/*
 * Asks for festival configuration using a locale code, a sim code, a nation code and the timezone
 * as an int. All four are set separately, and any unset code stays null.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class FestivalConfigRequest extends BaseRequest {

    @SerializedName("locale_code")
    private String localeCode;

    @SerializedName("timezone")
    private int timezone;

    @SerializedName("sim_code")
    private String simCode;

    @SerializedName("nation_code")
    private String nationCode;

    public void setLocaleCode(String localeCode) {
        this.localeCode = localeCode;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setSimCode(String simCode) {
        this.simCode = simCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }
}
