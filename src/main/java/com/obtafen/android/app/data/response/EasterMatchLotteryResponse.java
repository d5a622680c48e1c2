/*
 * Response holding a claim id and a nested prize object. Gson fills them from the claim_id and
 * prize keys, and the getters return both exactly as parsed.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class EasterMatchLotteryResponse extends BaseResponse {
    @SerializedName("claim_id")
    private long claimId;
    /**
     * Null when the prize key is missing or null, so callers must check it before reading its
     * fields.
     */
    @SerializedName("prize")
    private MatchLottery mMatchLottery;

    public long getClaimId() {
        return claimId;
    }

    public MatchLottery getMatchLottery() {
        return mMatchLottery;
    }

    /**
     * Three integers describing the prize, returned without any interpretation.
     */
    public static class MatchLottery{
        @SerializedName("id")
        private int id;
        @SerializedName("relation_type")
        private int relationType;
        @SerializedName("relation_value")
        private int relationValue;

        public int getId() {
            return id;
        }

        public int getRelationType() {
            return relationType;
        }

        public int getRelationValue() {
            return relationValue;
        }
    }
}
