package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.WallRefreshPrice;
import com.obtafen.android.app.data.WallRefreshTimes;

/**
 * Configuration read from JSON: refresh times, a refresh price and a filters_enable flag. Every
 * field has only a getter, so values stay as parsed, and filtersEnable reads false when its key is
 * missing.
 */
public class WallConfigsResponse {

    @SerializedName("refresh_times")
    private WallRefreshTimes refreshTimes;

    @SerializedName("refresh_price")
    private WallRefreshPrice refreshPrice;

    @SerializedName("filters_enable")
    private boolean filtersEnable;

    public WallRefreshPrice getRefreshPrice() {
        return refreshPrice;
    }

    public WallRefreshTimes getRefreshTimes() {
        return refreshTimes;
    }

    public boolean isFiltersEnable() {
        return filtersEnable;
    }
}
