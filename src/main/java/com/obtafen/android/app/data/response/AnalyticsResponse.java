package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import java.util.Map;

/**
 * Analytics settings that an answer may carry: the properties added to every tracked event.
 */
public class AnalyticsResponse {

    @SerializedName("common_properties")
    private Map<String, Object> commonProperties;

    @SerializedName("events")
    private List<AnalyticsEventResponse> events;

    public Map<String, Object> getCommonProperties() {
        return commonProperties;
    }

    public void setCommonProperties(Map<String, Object> commonProperties) {
        this.commonProperties = commonProperties;
    }

    public List<AnalyticsEventResponse> getEvents() {
        return events;
    }

}
