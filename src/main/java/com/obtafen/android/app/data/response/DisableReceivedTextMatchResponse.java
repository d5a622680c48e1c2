/*
 * Response carrying one timestamp, read from next_pop_time into nextShowTime; the value is 0 when
 * the key is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class DisableReceivedTextMatchResponse extends BaseResponse {

    @SerializedName("next_pop_time")
    private long nextShowTime;

    public long getNextShowTime() {
        return nextShowTime;
    }

    public void setNextShowTime(long nextShowTime) {
        this.nextShowTime = nextShowTime;
    }
}
