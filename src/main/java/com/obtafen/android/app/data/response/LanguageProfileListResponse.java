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
     * A language of the profile, with the same keys as the language-settings list.
     */
    public static class LanguageData extends LanguageSetListResponse.LanguageData {
    }
}
