/*
 * Page-numbered request. An unset page is sent as 0 because the field is a primitive int.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetMatchRoomHistoryRequest extends BaseRequest {
    @SerializedName("page")
    private int page;

    public GetMatchRoomHistoryRequest() {
    }

    public void setPage(int page) {
        this.page = page;
    }
}
