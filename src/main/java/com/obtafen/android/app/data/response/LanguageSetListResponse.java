/*
 * Gson target for a list of languages, each with a support flag, a key and a lang string.
 * LanguageProfileListResponse reuses LanguageData through a subclass, so the keys here shape both
 * answers.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LanguageSetListResponse {

    @SerializedName("talent_languages")
    private List<LanguageData> talentLanguages;

    public List<LanguageData> getTalentLanguages() {
        return talentLanguages;
    }

    public static class LanguageData {

        @SerializedName("support")
        private boolean support;

        @SerializedName("key")
        private String key;

        @SerializedName("lang")
        private String lang;

        public boolean isSupport() {
            return support;
        }

        /**
         * The only setter, letting support change after parsing.
         */
        public void setSupport(boolean support) {
            this.support = support;
        }

        public String getKey() {
            return key;
        }

        public String getLang() {
            return lang;
        }
    }
}
