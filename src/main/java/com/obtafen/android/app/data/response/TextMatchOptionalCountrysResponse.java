/*
 * Holds two country-option lists read from the JSON keys default_list and more_list, each with a
 * getter and a setter. It does not extend BaseResponse, so it carries none of that class's
 * members.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.TextMatchCountryOption;

import java.util.List;

public class TextMatchOptionalCountrysResponse {

    @SerializedName("default_list")
    private List<TextMatchCountryOption> matchDefaultOptions;

    @SerializedName("more_list")
    private List<TextMatchCountryOption> matchMoreOptions;

    public List<TextMatchCountryOption> getMatchDefaultOptions() {
        return matchDefaultOptions;
    }

    public List<TextMatchCountryOption> getMatchMoreOptions() {
        return matchMoreOptions;
    }

    /**
     * Both setters replace the stored list reference, which lets code fill in or swap the lists
     * after parsing.
     */
    public void setMatchDefaultOptions(List<TextMatchCountryOption> matchDefaultOptions) {
        this.matchDefaultOptions = matchDefaultOptions;
    }

    public void setMatchMoreOptions(List<TextMatchCountryOption> matchMoreOptions) {
        this.matchMoreOptions = matchMoreOptions;
    }
}
