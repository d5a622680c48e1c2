/*
 * Carries the user ids to look up, serialized as the JSON array target_uids.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOthersMoneyRequest extends BaseRequest {

    @SerializedName("target_uids")
    private List<Long> targetUids;

    public void setTargetUids(List<Long> targetUids) {
        this.targetUids = targetUids;
    }
}
