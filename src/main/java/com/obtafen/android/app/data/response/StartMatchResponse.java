/*
 * Parses the reply to starting a match: a match token, gender settings, usage counters, limit and
 * ban flags, and costs. Gson fills each field from its snake_case key, and the getters only return
 * the values. A missing key leaves a number at 0, a flag at false and a string at null.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class StartMatchResponse extends BaseResponse {

    @SerializedName(value = "match_token")
    private String matchToken;

    @SerializedName(value = "gender")
    private String gender;

    @SerializedName("gem_type")
    private String gemType;

    @SerializedName(value = "gender_limit")
    private boolean genderLimit;

    @SerializedName("spare_times")
    private int spareTimes;

    @SerializedName("total_times")
    private int totalTimes;

    @SerializedName("used_times")
    private int usedTimes;

    /**
     * The JSON key is request_limit; the "is" prefix exists only on the Java side, and the getter
     * is isRequestLimit.
     */
    @SerializedName("request_limit")
    private boolean isRequestLimit;

    /**
     * Parsed from key_max_number as given; no range is enforced here.
     */
    @SerializedName("key_max_number")
    private int keyMaxNumber;

    /**
     * Read as a plain int; this class gives its values no meaning.
     */
    @SerializedName("ban_status")
    private int banStatus;

    /**
     * The key is is_first, while both the field and the getter are named isFirst.
     */
    @SerializedName("is_first")
    private boolean isFirst;

    @SerializedName("add_times")
    private int addTimes;

    /**
     * Cost of this match as the server recorded it; 0 when absent.
     */
    @SerializedName("costs_history")
    private int costsHistory;

    @SerializedName("match_times")
    private int matchTimes;

    public int getAddTimes() {
        return addTimes;
    }

    public int getCostsHistory() {
        return costsHistory;
    }

    public int getBanStatus() {
        return banStatus;
    }

    public String getGender() {
        return gender;
    }

    public int getKeyMaxNumber() {
        return keyMaxNumber;
    }

    public int getMatchTimes() {
        return matchTimes;
    }

    public String getMatchToken() {
        return matchToken;
    }

    public int getSpareTimes() {
        return spareTimes;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public int getUsedTimes() {
        return usedTimes;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isGenderLimit() {
        return genderLimit;
    }

    public boolean isRequestLimit() {
        return isRequestLimit;
    }

    public String getGemType() {
        return gemType;
    }
}
