/*
 * Request body that starts a voice match. It carries the app version, whether video is allowed,
 * and a nested SetVoiceMatchOption written under match_options with a gender string and a list of
 * preferred languages.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendVoiceMatchRequest extends BaseRequest {
    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("can_go_video")
    private boolean canGoVideo;
    /**
     * Package-private, unlike the other fields, so same-package code can set it directly as well
     * as through setOption.
     */
    @SerializedName("match_options")
    SetVoiceMatchOption mOption;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCanGoVideo(boolean canGoVideo) {
        this.canGoVideo = canGoVideo;
    }

    public void setOption(SetVoiceMatchOption option) {
        mOption = option;
    }

    public static class SetVoiceMatchOption {
        @SerializedName("gender")
        private String gender;
        /**
         * Gson writes the list as a JSON array in iteration order. An empty list becomes [], while
         * null is left out by default.
         */
        @SerializedName("preferred_languages")
        private List<String> languages;

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLanguages(List<String> languages) {
            this.languages = languages;
        }
    }
}
