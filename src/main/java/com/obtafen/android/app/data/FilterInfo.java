/*
 * Gson model of a filter setting: a close flag plus a list of language entries.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class FilterInfo {

    @SerializedName("language")
    private List<LanguageInfo> language;

    @SerializedName("close")
    private boolean close;

    public List<LanguageInfo> getLanguage() {
        return language;
    }

    public boolean isClose() {
        return close;
    }

    /**
     * Static nested, so Gson can build it without a FilterInfo instance. Each entry pairs a key
     * with a language string.
     */
    public static class LanguageInfo {

        @SerializedName("key")
        private String key;

        @SerializedName("lang")
        private String lang;

        public String getKey() {
            return key;
        }

        public String getLang() {
            return lang;
        }
    }
}
