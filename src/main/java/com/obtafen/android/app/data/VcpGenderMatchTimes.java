/*
 * Match counts read from and written back to JSON: a total, a used count and a remaining count to
 * display, with no arithmetic between them.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class VcpGenderMatchTimes {

    @SerializedName("total_times")
    private int totalTimes;

    @SerializedName("used_times")
    private int usedTimes;

    /**
     * showRemainTimes is its own field, not totalTimes minus usedTimes, so setting total or used
     * leaves it unchanged.
     */
    @SerializedName("show_remain_times")
    private int showRemainTimes;

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public void setUsedTimes(int usedTimes) {
        this.usedTimes = usedTimes;
    }

    public int getShowRemainTimes() {
        return showRemainTimes;
    }
}
