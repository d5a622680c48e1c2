/*
 * Parses the mission-level redeem reply and exposes only match_score, which defaults to 0.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class RedeemMissionLevelResponse extends BaseResponse{

    @SerializedName("match_score")
    private int matchScore;

    public int getMatchScore() {
        return matchScore;
    }
}
