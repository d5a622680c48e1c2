package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a page of talent recommendations: the filter, the offset and size of the page, and the
 * refresh type (2 for a pulled refresh, 0 otherwise).
 */
public class GetTalentRecommend extends BaseRequest {

    @SerializedName("filter")
    private TalentFilter filter;

    @SerializedName("offset")
    private int offset;

    @SerializedName("limit")
    private int limit;

    @SerializedName("refresh_type")
    private int refreshType;

    public GetTalentRecommend(TalentFilter filter, int offset, int limit, int refreshType) {
        this.filter = filter;
        this.offset = offset;
        this.limit = limit;
        this.refreshType = refreshType;
    }
}
