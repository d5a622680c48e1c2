/*
 * Holds a total and a times count, which can be built through the constructor or parsed by Gson
 * from the keys total and times.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class WallRefreshTimes {
    @SerializedName("total")
    private int total;
    @SerializedName("times")
    private int times;

    /**
     * Arguments come total first, then times; swapping them still compiles because both are int.
     */
    public WallRefreshTimes(int total, int times) {
        this.total = total;
        this.times = times;
    }

    public int getTimes() {
        return times;
    }

    public int getTotal() {
        return total;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
