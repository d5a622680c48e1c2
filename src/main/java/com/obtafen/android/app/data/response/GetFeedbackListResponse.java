/*
 * Decoded feedback list reply whose "res" array becomes the list getList returns unchanged, null
 * when the key is missing.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.HollaTeamFeedbackItem;

import java.util.List;

public class GetFeedbackListResponse extends BaseResponse {

    @SerializedName("res")
    private List<HollaTeamFeedbackItem> mList;

    public List<HollaTeamFeedbackItem> getList() {
        return mList;
    }
}
