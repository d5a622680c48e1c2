package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.RecentCardItem;
import java.util.List;

public class GetRecentListResponse {

    @SerializedName("cursor")
    private String nextToken;

    @SerializedName("has_next")
    private boolean hasNext;

    @SerializedName("list")
    private List<RecentCardItem> recentList;

    public String getNextToken() {
        return nextToken;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public List<RecentCardItem> getRecentList() {
        return recentList;
    }
}
