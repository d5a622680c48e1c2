/*
 * Gson-mapped welcome message payload carrying its source, the match time and the paying user id.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class WelcomeMessageParameter {

    @SerializedName("from")
    private String from;

    @SerializedName("matched_at")
    private long matchedAt;

    @SerializedName("paid_uid")
    private long paidUid;

    public String getFrom() {
        return from;
    }

    public long getMatchedAt() {
        return matchedAt;
    }

    public long getPaidUid() {
        return paidUid;
    }
}
