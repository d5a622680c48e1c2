/*
 * Request body with a paging cursor and a since value. It has no getters, so these fields are read
 * only when the object is serialized.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetConversationListRequest extends BaseRequest {

    @SerializedName("page_cursor")
    private String pageCursor;

    /**
     * This is a primitive long, so leaving it unset sends 0 instead of omitting the key.
     */
    @SerializedName("since")
    private long sinceTime;

    public void setPageCursor(String pageCursor) {
        this.pageCursor = pageCursor;
    }

    public void setSinceTime(long sinceTime) {
        this.sinceTime = sinceTime;
    }
}
