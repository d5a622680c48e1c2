/*
 * Parses the reply to starting a match with its charge: the money figure and gem type, a nested
 * MatchCost breakdown, and two counters for free region times and saved coins.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class StartOfMatchResponse extends BaseResponse {

    @SerializedName("money")
    private int money; // 金币数字

    @SerializedName("gem_type")
    private String gemType; // 钻石类型

    @SerializedName("cost")
    private MatchCost mCost;

    @SerializedName(value = "vcp_rvc_free_region_times")
    private int vcpRegionFreeTimes;

    /**
     * Filled from the vip_saved_for_match key despite the vcp prefix on the Java name.
     */
    @SerializedName(value ="vip_saved_for_match")
    private int vcpSaveCoinsForMatch;

    public MatchCost getCost() {
        return mCost;
    }

    public String getGemType() {
        return gemType;
    }

    public int getMoney() {
        return money;
    }

    public int getVcpRegionFreeTimes() {
        return vcpRegionFreeTimes;
    }

    public int getVcpSaveCoinsForMatch() {
        return vcpSaveCoinsForMatch;
    }

    /**
     * Holds three long amounts, wider than the outer int money, from "money_free", "money_monthly"
     * and "money"; the last is exposed as getRetail.
     */
    public static class MatchCost {
        @SerializedName(value = "money_free")
        private long free;

        @SerializedName(value = "money_monthly")
        private long monthly;

        @SerializedName(value = "money")
        private long retail;

        public long getFree() {
            return free;
        }

        public long getMonthly() {
            return monthly;
        }

        public long getRetail() {
            return retail;
        }
    }
}
