package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LanguageProfileListResponse {

    @SerializedName("talent_languages")
    private List<LanguageData> talentLanguages;

    public List<LanguageData> getTalentLanguages() {
        return talentLanguages;
    }

    /**
     * A spoken language of the profile: the same JSON as a language of the language settings.
     */
    public static class LanguageData extends LanguageSetListResponse.LanguageData {
    }
}
