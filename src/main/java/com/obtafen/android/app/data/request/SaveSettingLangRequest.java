/*
 * Saves a language choice, sending the chosen language and the system language as two separate
 * strings under language and system_language.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SaveSettingLangRequest extends BaseRequest {

    @SerializedName("language")
    private String language;

    @SerializedName("system_language")
    private String systemLanguage;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSystemLanguage(String systemLanguage) {
        this.systemLanguage = systemLanguage;
    }
}
