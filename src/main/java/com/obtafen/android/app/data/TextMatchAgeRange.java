/*
 * Gson fills enabled, min and max from their JSON keys; with no setters, the range can only be
 * read after parsing, and an absent key gives false or 0.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class TextMatchAgeRange {

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("min")
    private int min;

    @SerializedName("max")
    private int max;

    public boolean isEnabled() {
        return enabled;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
