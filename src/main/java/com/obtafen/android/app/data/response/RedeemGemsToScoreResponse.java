/*
 * Parses the gems-to-score reply and gives match_score and money, each 0 if its key is missing.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class RedeemGemsToScoreResponse extends BaseResponse {

    @SerializedName("match_score")
    private int matchScore;

    @SerializedName("money")
    private int money;

    public int getMatchScore() {
        return matchScore;
    }

    public int getMoney() {
        return money;
    }
}
