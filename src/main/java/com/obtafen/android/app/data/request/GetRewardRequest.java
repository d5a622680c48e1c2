/*
 * Sends one long id under report_reward_id; if setRewardId is never called, the value is 0.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetRewardRequest extends BaseRequest {

    @SerializedName("report_reward_id")
    private long rewardId;

    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
    }
}
