/*
 * Result of a completed rewarded ad, parsed by Gson: whether it completed, which rewards apply, a
 * reward score and reward timing values. All fields are read-only.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class RewardAdCompleteParameter {

    @SerializedName("free_coins_reward")
    private boolean freeCoinsReward;

    @SerializedName("complete")
    private boolean complete;

    @SerializedName("reward_score")
    private int rewardScore;

    @SerializedName("unlimited_rvc_reward")
    private boolean unlimitedRvcReward;

    /**
     * rewardDuration is a string while the end time below is an int; neither one is converted or
     * checked here.
     */
    @SerializedName("reward_duration")
    private String rewardDuration;

    /**
     * An int end time, so a JSON number above 2147483647 makes Gson parsing throw.
     */
    @SerializedName("free_unlimited_match_end_at")
    private int freeUnlimitedMatchEndAt;

    public boolean isFreeCoinsReward() {
        return freeCoinsReward;
    }

    public boolean isComplete() {
        return complete;
    }

    public int getRewardScore() {
        return rewardScore;
    }

    public boolean isUnlimitedRvcReward() {
        return unlimitedRvcReward;
    }

    public String getRewardDuration() {
        return rewardDuration;
    }

    public int getFreeUnlimitedMatchEndAt() {
        return freeUnlimitedMatchEndAt;
    }
}
