/*
 * Carries the server's reply at the end of a match, as Gson reads it through the @SerializedName
 * keys, and turns its reward block into a MatchScore. The count and fee fields are ints that stay
 * 0 when their key is absent, while rewardInfo and the gender match times stay null. getMatchScore
 * is the only method that derives a value; the rest return fields as parsed.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.MatchScore;
import com.obtafen.android.app.data.VcpGenderMatchTimes;

import java.util.List;

public class EndOfMatchResponse extends BaseResponse {
    @SerializedName("gender_match_times")
    private VcpGenderMatchTimes mVcpGenderMatchTimes;

    @SerializedName("unlimited_match_session_times")
    private int sessionTimes;

    @SerializedName("vip_saved_for_match")
    private int vcpSaveCoinsForMatch;

    @SerializedName("vcp_rebate_fee")
    private int vcpRebateFee;

    @SerializedName("vcp_rvc_free_region_times")
    private int vcpRegionFreeTimes;

    @SerializedName("rewardInfo")
    private RewardInfo rewardInfo;

    /**
     * Builds a new MatchScore from rewardInfo, passing on its total and its reward list as the
     * score events. A reply without "rewardInfo" leaves the field null, and this call then throws
     * NullPointerException.
     */
    public MatchScore getMatchScore() {
        MatchScore matchScore = new MatchScore();
        matchScore.setTotalScore(rewardInfo.getTotalScore());
        matchScore.setScoreEvent(rewardInfo.getRewards());
        return matchScore;
    }

    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public int getSessionTimes() {
        return sessionTimes;
    }

    public VcpGenderMatchTimes getVcpGenderMatchTimes() {
        return mVcpGenderMatchTimes;
    }

    public int getVcpRebateFee() {
        return vcpRebateFee;
    }

    public int getVcpRegionFreeTimes() {
        return vcpRegionFreeTimes;
    }

    public int getVcpSaveCoinsForMatch() {
        return vcpSaveCoinsForMatch;
    }

    /**
     * Reward block under "rewardInfo"; its total is read from the "totalScoreReward" key.
     */
    public static class RewardInfo {
        @SerializedName("rewards")
        private List<String> rewards;

        @SerializedName("totalScoreReward")
        private int totalScore;

        public List<String> getRewards() {
            return rewards;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setRewards(List<String> rewards) {
            this.rewards = rewards;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }
    }
}
