/*
 * Gson-mapped server response that adds an integer read from the JSON key "money" to the base
 * response fields.
 */
package com.obtafen.android.app.mvp.likelist.data;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.response.BaseResponse;

public class UnlockLikesResponse extends BaseResponse {

    @SerializedName("money")
    private int money;

    public int getMoney() {
        return money;
    }
}
