/*
 * Holds the gender and prefer option read by Gson and turns them into an OnlineOption.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.OnlineOption;

public class GetOnlineOptionsResponse {
    @SerializedName("gender")
    private String gender; // maybe null

    @SerializedName("prefer_option")
    private PreferOption preferOption;

    public String getGender() {
        return gender;
    }

    public PreferOption getPreferOption() {
        return preferOption;
    }

    /**
     * The response must not be null. A null gender becomes an empty string, the prefer option
     * passes through even when null, and the enable flag comes from the caller rather than from
     * the JSON.
     */
    public static OnlineOption convert(GetOnlineOptionsResponse response, boolean enablePreferOption) {
        OnlineOption option = new OnlineOption();
        option.setGender(response.getGender() != null ? response.getGender() : "");
        option.setPreferOption(response.getPreferOption());
        option.setEnablePreferOption(enablePreferOption);
        return option;
    }
}
