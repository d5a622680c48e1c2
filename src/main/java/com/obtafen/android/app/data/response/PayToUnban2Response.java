/*
 * Parses the pay-to-unban reply and exposes only the "money" value, which is 0 when absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class PayToUnban2Response extends BaseResponse {

    @SerializedName("money")
    private int money;

    public int getMoney() {
        return money;
    }
}
