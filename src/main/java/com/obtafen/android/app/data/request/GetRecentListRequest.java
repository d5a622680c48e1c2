/*
 * Pages through a list with a cursor string; the field pageToken is written to JSON as cursor.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetRecentListRequest extends BaseRequest {
    @SerializedName("cursor")
    private String pageToken;

    public void setPageToken(String cursor) {
        this.pageToken = cursor;
    }
}
