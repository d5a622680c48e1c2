/*
 * Holds voice-match filter choices: a gender code and lists of language codes and language names.
 * It converts to and from the NewMatchOption wrapper by serializing itself to JSON under the
 * VOICE_OPTION name and by parsing the option string back. It also maps the gender code to a
 * drawable and a localized label. Gender codes other than M, F and L, including null, fall to the
 * all-gender default.
 */
package com.obtafen.android.app.data;

import com.obtafen.android.app.R;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.ResourceUtil;

import java.util.List;
import java.util.Objects;

public class VoiceOption {
    public static final String VOICE_OPTION_NAME = "VOICE_OPTION";

    private String gender; //性别  M:男  F：女 L:LGBTQ

    private List<String> languages; //筛选的语言 en: 英语

    private List<String> languagesName; //筛选的语言名称 en: 英语

    /**
     * Parses the wrapper's option string as JSON and returns whatever GsonConverter produces.
     */
    public static VoiceOption convert(NewMatchOption option) {
        return GsonConverter.fromJson(option.getOption(), VoiceOption.class);
    }

    public String getGender() {
        return gender;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public List<String> getLanguagesName() {
        return languagesName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public void setLanguagesName(List<String> languagesName) {
        this.languagesName = languagesName;
    }

    public VoiceOption() {

    }

    /**
     * Copies field references only, so the new object shares the source's language lists, and a
     * null source leaves every field null.
     */
    public VoiceOption(VoiceOption option) {
        if (option != null) {
            this.gender = option.getGender();
            this.languages = option.getLanguages();
            this.languagesName = option.getLanguagesName();
        }
    }

    @Override
    public String toString() {
        return "VoiceOption{" +
                "gender='" + gender + '\'' +
                ", languages=" + languages +
                ", languagesName=" + languagesName +
                '}';
    }

    public boolean isGirlGender() {
        return "F".equals(gender);
    }

    /**
     * Checks the codes in the order M, F, L, and any other value, including null, gets the
     * all-gender background.
     */
    public int getGenderOptionIcon() {
        if ("M".equals(gender)) {
            return R.drawable.bg_option_male;
        }

        if ("F".equals(gender)) {
            return R.drawable.bg_option_girl;
        }

        if ("L".equals(gender)) {
            return R.drawable.bg_option_lgbtq;
        }

        return R.drawable.bg_option_all_gender;
    }

    public String getGenderString() {
        if ("M".equals(gender)) {
            return ResourceUtil.getString(R.string.male);
        }

        if ("F".equals(gender)) {
            return ResourceUtil.getString(R.string.girl);
        }

        if ("L".equals(gender)) {
            return ResourceUtil.getString(R.string.lgbtq_plus);
        }

        return ResourceUtil.getString(R.string.all_gender);
    }


    /**
     * Serializes this whole object to JSON, languagesName included, and tags it with
     * VOICE_OPTION_NAME, which is the reverse of convert.
     */
    public NewMatchOption getNewMatchOption() {
        return new NewMatchOption(VOICE_OPTION_NAME, GsonConverter.toJson(this));
    }

    public boolean isLgbtqGender() {
        return "L".equals(gender);
    }

    /**
     * True for each specific gender code M, F or L, and false for null or any other code.
     */
    public boolean isSpendGemsGender() {
        return "F".equals(gender) || "M".equals(gender) || "L".equals(gender);
    }

    /**
     * Compares gender and languages but not languagesName, so two options that differ only in
     * display names are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VoiceOption that = (VoiceOption) o;
        return Objects.equals(gender, that.gender) && Objects.equals(languages, that.languages);
    }

    @Override
    public int hashCode() {
        return Objects.hash(gender, languages);
    }
}
