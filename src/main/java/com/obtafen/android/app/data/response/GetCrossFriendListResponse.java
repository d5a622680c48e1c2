/*
 * Response for one page of friend entries, with a cursor and a has_next flag. Each
 * CrossFriendResponse gives a conversation id, a match time, a user id, a type string and two
 * recover flags, all exposed only through getters.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCrossFriendListResponse extends BaseResponse {

    /**
     * Named matchRoomList, but read from the JSON key list and returned by getMatchRoomList.
     */
    @SerializedName("list")
    private List<CrossFriendResponse> matchRoomList;

    @SerializedName("cursor")
    private String cursor;

    @SerializedName("has_next")
    private boolean hasNext;

    public String getCursor() {
        return cursor;
    }

    public List<CrossFriendResponse> getMatchRoomList() {
        return matchRoomList;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public static class CrossFriendResponse {

        @SerializedName("conversation_id")
        private String conversationId;

        /**
         * matchTime comes from matched_at and is 0 when that key is missing.
         */
        @SerializedName("matched_at")
        private long matchTime;

        /**
         * recover_target and recover_paid are separate booleans, each false when its key is
         * missing.
         */
        @SerializedName("recover_target")
        private boolean recoverTarget;

        @SerializedName("recover_paid")
        private boolean recoverPaid;

        @SerializedName("type")
        private String type;

        @SerializedName("user_id")
        private long userId;

        public String getConversationId() {
            return conversationId;
        }

        public long getMatchTime() {
            return matchTime;
        }

        public String getType() {
            return type;
        }

        public long getUserId() {
            return userId;
        }

        public boolean isRecoverPaid() {
            return recoverPaid;
        }

        public boolean isRecoverTarget() {
            return recoverTarget;
        }
    }
}
