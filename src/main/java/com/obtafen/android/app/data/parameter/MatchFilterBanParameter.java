/*
 * Holds one long start timestamp of a limit, read by Gson from limit_start_ts; it is 0 when
 * absent.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class MatchFilterBanParameter {

    @SerializedName("limit_start_ts")
    private long limitStartTs;

    public long getLimitStartTs() {
        return limitStartTs;
    }
}
