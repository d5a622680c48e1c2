package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.LotteryPrize;

/**
 * One spin: the prize won, its place in the wheel's prize list, the user's match score and gems
 * after the spin, and the free spins left.
 */
public class StartLotteryResponse {

    @SerializedName("prize")
    private LotteryPrize prize;

    @SerializedName("index")
    private int index;

    @SerializedName("score_total")
    private String scoreTotal;

    @SerializedName("coin_total")
    private String coinTotal;

    @SerializedName("free_count")
    private int freeCount;

    public LotteryPrize getPrize() {
        return prize;
    }

    public int getIndex() {
        return index;
    }

    public String getScoreTotal() {
        return scoreTotal;
    }

    public String getCoinTotal() {
        return coinTotal;
    }

    public int getFreeCount() {
        return freeCount;
    }
}
