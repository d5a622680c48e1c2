package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SaveSettingLangRequest extends BaseRequest {

    @SerializedName("language")
    private String language;

    public void setLanguage(String language) {
        this.language = language;
    }
}
