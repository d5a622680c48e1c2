/*
 * Gson-parsed holder of a gem amount under the JSON key amout, and of the reclaimed, first_day and
 * can_reclaimed flags, each of which is false when its key is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class VIPGemsResponse {

    @SerializedName("amout")
    private int amout;

    @SerializedName("reclaimed")
    private boolean reclaimed;

    @SerializedName("first_day")
    private boolean firstDay;

    public int getAmout() {
        return amout;
    }

    public boolean isReclaimed() {
        return reclaimed;
    }

    public boolean isFirstDay() {
        return firstDay;
    }

    @SerializedName("can_reclaimed")
    private boolean canReclaimed;

    public boolean canReclaimed() {
        return canReclaimed;
    }
}
