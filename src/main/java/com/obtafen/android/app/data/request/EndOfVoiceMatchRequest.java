/*
 * Request body reporting how a voice match ended. It holds flags for voice connection, report and
 * skip, a stop reason, a timezone value, and a nested MatchEvent written under match_event. The
 * class only stores what the setters receive. Unset primitives go out as 0 or false. Unset strings
 * and an unset nested object stay null, which Gson's default settings leave out of the JSON.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class EndOfVoiceMatchRequest extends BaseRequest {
    @SerializedName("match_event")
    private MatchEvent mMatchEvent;
    @SerializedName("stop_reason")
    private String stopReason;
    /**
     * Sent as a bare integer and not converted here, so the caller's value is what the server
     * receives.
     */
    @SerializedName("timezone")
    private int timezone;
    @SerializedName("voice_connected")
    private boolean isVoiceConnected;
    @SerializedName("was_reported")
    private boolean wasReported;
    @SerializedName("was_skipped")
    private boolean wasSkipped;

    /**
     * Keeps a reference, not a copy, so edits made to the MatchEvent before serialization still
     * reach the JSON.
     */
    public void setMatchEvent(MatchEvent matchEvent) {
        mMatchEvent = matchEvent;
    }

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setVoiceConnected(boolean voiceConnected) {
        isVoiceConnected = voiceConnected;
    }

    public void setWasReported(boolean wasReported) {
        this.wasReported = wasReported;
    }

    public void setWasSkipped(boolean wasSkipped) {
        this.wasSkipped = wasSkipped;
    }

    /**
     * Match details. ban, skip and userSuspicious are ints rather than booleans. matchedIds is one
     * string, so the caller must join any list of ids before setting it.
     */
    public static class MatchEvent{
        @SerializedName("ban")
        private int ban;
        @SerializedName("duration")
        private long duration;
        @SerializedName("gender_option")
        private String genderOption;
        @SerializedName("matched_ids")
        private String matchedIds;
        @SerializedName("room_id")
        private String roomId;
        @SerializedName("skip")
        private int skip;
        @SerializedName("user_suspicious")
        private int userSuspicious;

        public void setBan(int ban) {
            this.ban = ban;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setGenderOption(String genderOption) {
            this.genderOption = genderOption;
        }

        public void setMatchedIds(String matchedIds) {
            this.matchedIds = matchedIds;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setSkip(int skip) {
            this.skip = skip;
        }

        public void setUserSuspicious(int userSuspicious) {
            this.userSuspicious = userSuspicious;
        }
    }
}
