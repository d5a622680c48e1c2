/*
 * Gson-mapped reply holding a number of block days as a read-only long, 0 when the "block_days"
 * key is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class DeviceAgeCheckResponse extends BaseResponse {
    @SerializedName("block_days")
    private long blockDays;

    public DeviceAgeCheckResponse() {
    }

    public long getBlockDays() {
        return blockDays;
    }
}
