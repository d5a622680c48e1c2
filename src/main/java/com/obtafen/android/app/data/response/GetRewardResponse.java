/*
 * Gson target for a reward answer: a result string, money and score ints, and an easter_event
 * flag; absent keys read as null, 0 or false.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class GetRewardResponse {

    @SerializedName("result")
    private String result;

    @SerializedName("money")
    private int money;

    @SerializedName("score")
    private int score;

    @SerializedName("easter_event")
    private boolean easterEvent;

    public String getResult() {
        return result;
    }

    public int getMoney() {
        return money;
    }

    public int getScore() {
        return score;
    }

    public boolean isEasterEvent() {
        return easterEvent;
    }
}
