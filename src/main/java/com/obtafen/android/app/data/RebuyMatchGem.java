/*
 * Holds gem offer data mapped by Gson: a list of count and gem tiers, a start and an end date as
 * strings, progress and count numbers, and a refresh-fee flag. matchTimes is the only field with a
 * setter, so code can change it after parsing while every other field keeps its parsed value.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class RebuyMatchGem {

    @SerializedName("gems_list")
    private List<Gems> gemsList;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("progress")
    private int progress;

    @SerializedName("current_count")
    private int currentCount;

    public List<Gems> getGemsList() {
        return gemsList;
    }

    public int getMatchTimes() {
        return matchTimes;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getProgress() {
        return progress;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    @SerializedName("need_refresh_fee")
    private boolean needRefreshFee;

    public boolean needRefreshFee() {
        return needRefreshFee;
    }

    /**
     * Gson maps this field even though it is declared below the getters. updateMatchTime
     * overwrites the parsed value, and getMatchTimes returns whichever value was set last.
     */
    @SerializedName("match_times")
    private int matchTimes;

    public void updateMatchTime(int matchTimes) {
        this.matchTimes = matchTimes;
    }

    /**
     * One tier of the list: a count paired with a number of gems.
     */
    public static class Gems {

        @SerializedName("count")
        private int count;

        @SerializedName("gems")
        private int gems;

        public int getCount() {
            return count;
        }

        public int getGems() {
            return gems;
        }
    }
}
