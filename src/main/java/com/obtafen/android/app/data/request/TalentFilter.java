package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The filter of a talent recommendation request: the chosen tags and five further lists of
 * values, each empty when not chosen.
 */
public class TalentFilter {

    @SerializedName("tags")
    private List<String> tags;

    @SerializedName("languages")
    private List<String> languages;

    @SerializedName("regions")
    private List<String> regions;

    @SerializedName("ages")
    private List<String> ages;

    @SerializedName("genders")
    private List<String> genders;

    @SerializedName("levels")
    private List<String> levels;

    public TalentFilter(List<String> tags, List<String> languages, List<String> regions,
                        List<String> ages, List<String> genders, List<String> levels) {
        this.tags = tags;
        this.languages = languages;
        this.regions = regions;
        this.ages = ages;
        this.genders = genders;
        this.levels = levels;
    }

    public List<String> getTags() {
        return tags;
    }
}
