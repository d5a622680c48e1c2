/*
 * Response that Gson fills from free_unlimited_match_end_at as a long and free_unlimited_interval
 * as an unparsed string. Missing keys leave 0 and null.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class ClaimProfileRewardResponse extends BaseResponse {
    @SerializedName("free_unlimited_match_end_at")
    private long endAt;
    @SerializedName("free_unlimited_interval")
    private String interval;

    public long getEndAt() {
        return endAt;
    }

    public String getInterval() {
        return interval;
    }
}
