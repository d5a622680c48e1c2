package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class TextMatchAgeRange {

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("min")
    private String min;

    @SerializedName("max")
    private String max;

    public boolean isEnabled() {
        return enabled;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }
}
