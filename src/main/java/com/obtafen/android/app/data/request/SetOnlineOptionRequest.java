/*
 * Wraps a nested options object with gender and a PreferOption, sent under match_options.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.response.PreferOption;

public class SetOnlineOptionRequest extends BaseRequest{
    @SerializedName("match_options")
    SetOnlineOptiion mSetOnlineOptiion;

    public void setSetOnlineOptiion(SetOnlineOptiion setOnlineOptiion) {
        mSetOnlineOptiion = setOnlineOptiion;
    }

    /**
     * Has the same JSON shape as SendOnlineMatchRequest.SetOnlineOptiion but is a distinct type,
     * so an instance of one cannot be passed to the other's setter.
     */
    public static class SetOnlineOptiion{
        @SerializedName("gender")
        private String gender;
        @SerializedName("prefer_option")
        private PreferOption preferOption;

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setPreferOption(PreferOption preferOption) {
            this.preferOption = preferOption;
        }
    }
}
