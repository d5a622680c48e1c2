/*
 * Gson response wrapper holding another user's beauty filter settings, read from JSON key
 * beauty_effect_user_config; null when absent.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

import common.faceu.data.response.SimpleFilterItem;

public class OtherUserInformationV2 {

    @SerializedName("beauty_effect_user_config")
    private SimpleFilterItem mOtherUserFilterResponse;

    public SimpleFilterItem getOtherUserFilterResponse() {
        return mOtherUserFilterResponse;
    }
}
