package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LanguageProfileListResponse {

    @SerializedName("talent_languages")
    private List<LanguageSetListResponse.LanguageData> talentLanguages;

    public List<LanguageSetListResponse.LanguageData> getTalentLanguages() {
        return talentLanguages;
    }
}
