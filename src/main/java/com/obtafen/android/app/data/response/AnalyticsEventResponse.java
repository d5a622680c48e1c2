/*
 * Gson target for one analytics event in an answer: an event name and its property map, each read
 * back through a getter.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

public class AnalyticsEventResponse {

    @SerializedName("name")
    private String name;

    @SerializedName("properties")
    private Map<String, Object> properties;

    public String getName() {
        return name;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
