/*
 * Response for one page of a cursor-based list, made of the page's entries, a cursor and a
 * has_next flag. Each entry is a CrossConversationResponse holding ids, timestamps, status codes
 * and flags read directly from the JSON. The cursor uses the same JSON key as the cursor field of
 * GetCrossConversationListRequest.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCrossConversationListResponse extends BaseResponse {

    /**
     * getConversations returns this list as stored, which is null when the JSON has no list key.
     */
    @SerializedName("list")
    List<CrossConversationResponse> conversations;

    @SerializedName("cursor")
    private String cursor;

    @SerializedName("has_next")
    private boolean hasNext;

    public List<CrossConversationResponse> getConversations() {
        return conversations;
    }

    public String getCursor() {
        return cursor;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    /**
     * Fields mirror the JSON keys; several flags such as muted_notification and is_stick are ints
     * rather than booleans, so callers compare them against numbers.
     */
    public static class CrossConversationResponse {

        @SerializedName("conv_id")
        String convId;

        @SerializedName("user_id")
        long userId;

        @SerializedName("origin")
        String origin;

        @SerializedName("add_scene")
        int addScene;

        @SerializedName("status")
        int status;

        @SerializedName("last_active_at")
        long lastActiveAt;

        @SerializedName("created_at")
        long createdAt;

        @SerializedName("paid_user_id")
        long paidUserId;

        /**
         * Despite the "is" in its name, this is an int read from muted_notification, and the
         * getter returns the raw number.
         */
        @SerializedName("muted_notification")
        int isNotificationMuted;

        @SerializedName("is_stick")
        int isStick;

        /**
         * Unlike the int flags above, is_match_plus is read as a real boolean and is false when
         * absent.
         */
        @SerializedName("is_match_plus")
        boolean isMatchPlus;

        /**
         * List of longs from match_plus_requests, which is null when the key is absent.
         */
        @SerializedName("match_plus_requests")
        List<Long> matchPlusRequest;

        public int getAddScene() {
            return addScene;
        }

        public String getConvId() {
            return convId;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public int getIsNotificationMuted() {
            return isNotificationMuted;
        }

        public int getIsStick() {
            return isStick;
        }

        public long getLastActiveAt() {
            return lastActiveAt;
        }

        public List<Long> getMatchPlusRequest() {
            return matchPlusRequest;
        }

        public String getOrigin() {
            return origin;
        }

        public long getPaidUserId() {
            return paidUserId;
        }

        public int getStatus() {
            return status;
        }

        public long getUserId() {
            return userId;
        }

        public boolean isMatchPlus() {
            return isMatchPlus;
        }
    }
}
