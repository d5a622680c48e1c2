/*
 * Gson model of a match message that keeps its "data" field as a raw, unparsed string. Gson builds
 * the nested "analytics_response" object as an AnalyticsResponse.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.response.AnalyticsResponse;

public class IMMatchMessageData {

    @SerializedName("data")
    private String data;

    @SerializedName("analytics_response")
    private AnalyticsResponse analyticsResponse;

    public String getData() {
        return data;
    }

    public AnalyticsResponse getAnalyticsResponse() {
        return analyticsResponse;
    }
}
