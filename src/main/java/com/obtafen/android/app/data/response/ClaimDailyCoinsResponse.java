/*
 * Gson-mapped reply exposing one read-only integer "money" value, 0 when the key is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class ClaimDailyCoinsResponse extends BaseResponse {
    @SerializedName("money")
    private int money;

    public ClaimDailyCoinsResponse() {
    }

    public int getMoney() {
        return money;
    }
}
