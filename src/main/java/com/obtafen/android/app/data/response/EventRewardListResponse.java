/*
 * Holds reward ids parsed from the "ids" key; the list is null if the key is missing.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventRewardListResponse {
    @SerializedName("ids")
    private List<String> rewardList;

    public List<String> getRewardList() {
        return rewardList;
    }
}
