/*
 * Holds three values that Gson reads from the unlimited_match_* keys, with plain accessors. The
 * subscription flag is kept as an int and turned into a boolean only when it is read.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class UnlimitedMatchResp {
    @SerializedName("unlimited_match_end_at")
    private long endAt;
    /**
     * Kept as the raw int from JSON; a missing key leaves it at 0.
     */
    @SerializedName("unlimited_match_subscription")
    private int isSubscription;
    @SerializedName("unlimited_match_session_times")
    private int sessionTimes;

    public long getEndAt() {
        return endAt;
    }

    public int getSessionTimes() {
        return sessionTimes;
    }

    /**
     * Only the exact value 1 counts as true, so 0, 2 or a missing key all give false.
     */
    public boolean isSubscription() {
        return isSubscription == 1;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public void setIsSubscription(int isSubscription) {
        this.isSubscription = isSubscription;
    }

    public void setSessionTimes(int sessionTimes) {
        this.sessionTimes = sessionTimes;
    }

}
