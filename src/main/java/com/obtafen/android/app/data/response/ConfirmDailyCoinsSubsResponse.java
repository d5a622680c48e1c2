/*
 * Same shape as ClaimDailyCoinsResponse: a single read-only integer "money" value, 0 when the key
 * is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class ConfirmDailyCoinsSubsResponse extends BaseResponse {
    @SerializedName("money")
    private int money;

    public ConfirmDailyCoinsSubsResponse() {
    }

    public int getMoney() {
        return money;
    }
}
