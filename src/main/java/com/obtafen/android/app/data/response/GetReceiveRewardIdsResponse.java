/*
 * Gson target for a list of long reward ids; null, not empty, when absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class GetReceiveRewardIdsResponse {

    @SerializedName("ids")
    private List<Long> rewardIds;

    public List<Long> getRewardIds() {
        return rewardIds;
    }
}
