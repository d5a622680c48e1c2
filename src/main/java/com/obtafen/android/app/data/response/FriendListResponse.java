/*
 * Parses one page of a friend list, with a cursor for the next page and a total count, and
 * converts each entry into an OldMatchUser.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendListResponse extends BaseResponse {

    /**
     * Boxed Long, so it is null rather than 0 when "next_cursor" is absent.
     */
    @SerializedName("next_cursor")
    private Long nextCursor;

    @SerializedName("list")
    private List<FriendResponse> mFriendResponseList;

    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }

    /**
     * Always returns a new list, which is empty for a missing or empty page. Null entries and
     * entries without a user are skipped. getOldMatchUser runs twice per entry: once for the null
     * check and once for the object that is filled in and added. The match time is create_at
     * divided by 1000 and truncated, so 5500 gives 5, while the friend create time keeps the raw
     * value.
     */
    public List<OldMatchUser> getMatchUserList() {
        List<OldMatchUser> oldMatchUsers = new ArrayList<>();
        if (ListUtil.isEmpty(mFriendResponseList)) {
            return oldMatchUsers;
        }
        for (FriendResponse response : mFriendResponseList) {
            if (response == null || response.getOldMatchUser() == null) {
                continue;
            }
            OldMatchUser oldMatchUser = response.getOldMatchUser();
            oldMatchUser.setUnread(response.isUnread());
            oldMatchUser.setFriendCreateTime(response.getCreateAt());
            oldMatchUser.setMatchTime(response.getCreateAt() / 1000L);
            oldMatchUsers.add(oldMatchUser);
        }
        return oldMatchUsers;
    }

    public Long getNextCursor() {
        return nextCursor;
    }

    private static class FriendResponse {
        @SerializedName("is_unread")
        private boolean isUnread;

        @SerializedName("create_at")
        private long createAt;

        @SerializedName("user")
        private GetOldOtherUserV3Response mUserV3Response;

        public long getCreateAt() {
            return createAt;
        }

        public OldMatchUser getOldMatchUser() {
            if (mUserV3Response == null) {
                return null;
            }
            return mUserV3Response.toOldMatchUser(false);
        }

        public boolean isUnread() {
            return isUnread;
        }
    }
}
