package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.LotteryPrize;

public class StartLotteryResponse {

    @SerializedName("prize")
    private LotteryPrize prize;

    @SerializedName("score_total")
    private String scoreTotal;

    @SerializedName("coin_total")
    private String coinTotal;

    public LotteryPrize getPrize() {
        return prize;
    }

    public String getScoreTotal() {
        return scoreTotal;
    }

    public String getCoinTotal() {
        return coinTotal;
    }
}
