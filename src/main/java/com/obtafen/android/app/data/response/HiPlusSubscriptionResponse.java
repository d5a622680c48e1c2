/*
 * Response with an is_hi_plus flag and an end time from hi_plus_end_at; missing keys leave them
 * false and 0.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class HiPlusSubscriptionResponse extends BaseResponse {

    @SerializedName("is_hi_plus")
    private boolean isHiPlus;

    @SerializedName("hi_plus_end_at")
    private long endAt;

    public long getEndAt() {
        return endAt;
    }

    public boolean isHiPlus() {
        return isHiPlus;
    }
}
