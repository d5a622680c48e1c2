/*
 * Request body for one page of a cursor-based list, carrying a cursor string and a since timestamp
 * that are both filled through setters.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetCrossConversationListRequest extends BaseRequest {

    @SerializedName("cursor")
    private String cursor;

    /**
     * The Java field sinceTime maps to the JSON key since and stays 0 if never set.
     */
    @SerializedName("since")
    private long sinceTime;

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setSinceTime(long sinceTime) {
        this.sinceTime = sinceTime;
    }
}
