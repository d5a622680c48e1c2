/*
 * Gson-mapped payload naming the unmatched user id and the conversation id to remove. Absent keys
 * leave 0 and null.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class UnmatchMessageParameter {

    @SerializedName("user_unmatched_id")
    private long unmatchedUserId;

    @SerializedName("conv_unmatched_id")
    private String removeConvId;

    public String getRemoveConvId() {
        return removeConvId;
    }

    public long getUnmatchedUserId() {
        return unmatchedUserId;
    }
}
