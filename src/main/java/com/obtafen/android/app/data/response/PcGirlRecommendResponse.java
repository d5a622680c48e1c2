/*
 * Holds a list of recommended users, each a GetOldOtherUserV3Response, plus show_index; the list
 * is null and showIndex is 0 when their keys are absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PcGirlRecommendResponse {

    @SerializedName(value = "list")
    private List<GetOldOtherUserV3Response> pcGirlRecommendList;

    @SerializedName(value = "show_index")
    private int showIndex;

    public List<GetOldOtherUserV3Response> getPcGirlRecommendList() {
        return pcGirlRecommendList;
    }

    public int getShowIndex() {
        return showIndex;
    }
}
