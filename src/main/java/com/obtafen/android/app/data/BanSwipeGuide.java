/*
 * Gson-mapped count from continuity_free_rvc_times, which is 0 when the field is absent.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class BanSwipeGuide {

    @SerializedName("continuity_free_rvc_times")
    private int freeRvcTimes;

    public int getFreeRvcTimes() {
        return freeRvcTimes;
    }
}
