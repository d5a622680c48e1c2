/*
 * Parses a list of recent recommendation entries and turns them into RecentCardItem objects.
 * getRecentList walks the raw list and calls each entry's convert.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class RecentRecommendListResponse {
    @SerializedName("list")
    private List<RecentRecommendResponse> list;

    /**
     * Builds a new list on every call, so changing the result never touches the parsed data. When
     * ListUtil.isEmpty reports the raw list empty, the result is an empty list, not null.
     */
    public List<RecentCardItem> getRecentList() {
        List<RecentCardItem> cards = new ArrayList<>();

        if (!ListUtil.isEmpty(list)) {
            for (RecentRecommendResponse response : list)
                cards.add(response.convert());
        }

        return cards;
    }

    public static class RecentRecommendResponse {
        @SerializedName("created_at")
        long createdAt;

        @SerializedName("duration")
        long duration;

        @SerializedName("target_user")
        GetOldOtherUserV3Response user;

        /**
         * Reads user without a check, so each entry needs a target_user object. The uid comes from
         * that user, while createdAt and duration come from the entry itself.
         */
        public RecentCardItem convert() {
            RecentCardItem card = new RecentCardItem();
            card.setUid(user.getUid());
            card.setCreatedAt(getCreatedAt());
            card.setUser(user.toOldMatchUser(Boolean.FALSE));
            card.setDuration(getDuration());
            return card;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public long getDuration() {
            return duration;
        }

        public GetOldOtherUserV3Response getUser() {
            return user;
        }
    }

}
