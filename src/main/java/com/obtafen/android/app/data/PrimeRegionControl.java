/*
 * Holds a JSON "num" integer and a "gap" string, both read only through getters; when a key is
 * missing, the value stays 0 or null.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class PrimeRegionControl {

    @SerializedName("num")
    private int num;

    @SerializedName("gap")
    private String gap;

    public int getNum() {
        return num;
    }

    public String getGap() {
        return gap;
    }
}
