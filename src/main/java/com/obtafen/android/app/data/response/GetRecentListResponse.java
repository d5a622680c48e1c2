package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.RecentCardItem;
import java.util.ArrayList;
import java.util.List;

public class GetRecentListResponse {

    @SerializedName("cursor")
    private String nextToken;

    @SerializedName("has_next")
    private boolean hasNext;

    @SerializedName("list")
    private List<RecentItem> recentList;

    public String getNextToken() {
        return nextToken;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    /** One item per listed match, holding the other user; an empty list when none came. */
    public List<RecentCardItem> getRecentList() {
        List<RecentCardItem> cards = new ArrayList<>();
        if (recentList == null) {
            return cards;
        }
        for (RecentItem item : recentList) {
            if (item == null || item.user == null) {
                continue;
            }
            RecentCardItem card = new RecentCardItem();
            card.setUid(item.user.getUid());
            card.setCreatedAt(item.createdAt);
            card.setDuration(item.duration);
            card.setUser(item.user.toOldMatchUser(Boolean.FALSE));
            cards.add(card);
        }
        return cards;
    }

    /** A match of the list: the other user as lists show users, when and how long. */
    public static class RecentItem {

        @SerializedName("user")
        GetOldOtherUserV3Response user;

        @SerializedName("created_at")
        long createdAt;

        @SerializedName("duration")
        long duration;
    }
}
