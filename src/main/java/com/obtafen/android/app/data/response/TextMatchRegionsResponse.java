/*
 * Holds one list of region options read from the JSON key list and does not extend BaseResponse;
 * the setter replaces the stored list reference.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.TextMatchRegionOption;

import java.util.List;

public class TextMatchRegionsResponse {

    @SerializedName("list")
    private List<TextMatchRegionOption> matchRegionOptions;

    public List<TextMatchRegionOption> getMatchRegionOptions() {
        return matchRegionOptions;
    }

    public void setMatchRegionOptions(List<TextMatchRegionOption> matchRegionOptions) {
        this.matchRegionOptions = matchRegionOptions;
    }
}
