/*
 * Describes one selectable voice language by its code and display name, and the reserved code
 * "default" marks the default entry. Equality and hashing use both fields, so the same code with a
 * different name is a different item.
 */
package com.obtafen.android.app.data;

import java.util.Objects;

public class VoiceLanguageItemData {
    public static final String DEFAULT = "default";

    private String languageCode;   //语言代码

    private String languageName;  //语言名称

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    /**
     * The constant comes first, so a null code returns false rather than throwing.
     */
    public boolean isDefaultLanguage() {
        return DEFAULT.equals(getLanguageCode());
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VoiceLanguageItemData that = (VoiceLanguageItemData) o;
        return Objects.equals(languageCode, that.languageCode) && Objects.equals(languageName, that.languageName);
    }

    /**
     * Hashes the same two fields that equals compares, which keeps hash-based sets consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(languageCode, languageName);
    }

    @Override
    public String toString() {
        return "VoiceLanguageItemData{" +
                "languageCode='" + languageCode + '\'' +
                ", languageName='" + languageName + '\'' +
                '}';
    }
}
