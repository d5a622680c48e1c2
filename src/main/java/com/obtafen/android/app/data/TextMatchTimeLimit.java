/*
 * Carries a limit flag and a count parsed from the JSON keys limit and times, which default to
 * false and 0 when missing.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class TextMatchTimeLimit {
    @SerializedName("limit")
    private boolean limit;
    @SerializedName("times")
    private int times;

    public int getTimes() {
        return times;
    }

    public boolean isLimit() {
        return limit;
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
