/*
 * Parses the rebate-reclaim reply: money, whether the fee was reclaimed, and a count read from the
 * "vip_saved_for_match" key into vcpSaveCoinsForMatch; the numbers are 0 and the flag false when
 * absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class ReclaimRebateFeeResponse extends BaseResponse {

    @SerializedName("money")
    private int money;

    @SerializedName("reclaimed")
    private boolean reclaimed;

    @SerializedName("vip_saved_for_match")
    private int vcpSaveCoinsForMatch;

    public int getMoney() {
        return money;
    }

    public int getVcpSaveCoinsForMatch() {
        return vcpSaveCoinsForMatch;
    }

    public boolean isReclaimed() {
        return reclaimed;
    }
}
