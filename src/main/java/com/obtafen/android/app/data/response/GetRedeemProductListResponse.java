/*
 * Gson target for redeemable MatchScoreProduct entries together with a match_score int that reads
 * as 0 when absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.MatchScoreProduct;
import java.util.List;

public class GetRedeemProductListResponse {

    @SerializedName("list")
    private List<MatchScoreProduct> list;

    @SerializedName("match_score")
    private int matchScore;

    public List<MatchScoreProduct> getList() {
        return list;
    }

    public int getMatchScore() {
        return matchScore;
    }
}
