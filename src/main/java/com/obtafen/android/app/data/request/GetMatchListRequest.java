/*
 * Cursor-paged request. pageCursor is sent as page_cursor, and leaving it unset sends null, which
 * Gson omits by default.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetMatchListRequest extends BaseRequest {

    @SerializedName("page_cursor")
    private String pageCursor;

    public GetMatchListRequest() {
    }

    public void setPageCursor(String pageCursor) {
        this.pageCursor = pageCursor;
    }
}
