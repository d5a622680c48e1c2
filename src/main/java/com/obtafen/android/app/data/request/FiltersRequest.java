/*
 * Sends an open map of filters; Gson serializes each value according to its own runtime type.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

public class FiltersRequest extends BaseRequest {

    @SerializedName("filters")
    private Map<String, Object> filters;

    public void setFilters(Map<String, Object> filters) {
        this.filters = filters;
    }
}
