/*
 * Gson target for a VIP gem claim answer: the gem amount, 0 when absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class ClaimVIPGemResponse {

    @SerializedName("gem_amount")
    private int gemAmount;

    public int getGemAmount() {
        return gemAmount;
    }
}
