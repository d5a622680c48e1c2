/*
 * Reports how a match ended. Top-level flags and measures record whether video connected, the stop
 * reason, the duration, network quality and whether a face or voice was present. An optional
 * nested MatchEvent carries finer detail. Every field is write-only and set one at a time, and
 * nothing requires any particular setter to be called, so unset primitives go out as 0 or false.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class EndOfMatchRequest extends BaseRequest {

    @SerializedName("video_connected")
    private boolean videoConnected;

    @SerializedName("stop_reason")
    private String stopReason;

    @SerializedName("match_duration")
    private long matchDuration;

    @SerializedName("was_skipped")
    private boolean wasSkipped;

    /**
     * The timezone is an int here, as in FestivalConfigRequest and GetAppInfoRequest, and not a
     * string as in ClaimDailyCoinsRequest.
     */
    @SerializedName("timezone")
    private int timezone;

    @SerializedName("has_voice")
    private boolean hasVoice;

    /**
     * An int with no range check, so the caller decides its scale.
     */
    @SerializedName("net_quality")
    private int netQuality;

    @SerializedName("was_reported")
    private boolean wasReported;

    @SerializedName("has_face")
    private boolean hasFace;

    /**
     * Stays null unless setMatchEvent is called; once set, Gson writes the nested object under
     * match_event.
     */
    @SerializedName("match_event")
    private MatchEvent matchEvent;

    public void setVideoConnected(boolean videoConnected) {
        this.videoConnected = videoConnected;
    }

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
    }

    public void setMatchDuration(long matchDuration) {
        this.matchDuration = matchDuration;
    }

    public void setWasSkipped(boolean wasSkipped) {
        this.wasSkipped = wasSkipped;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setHasVoice(boolean hasVoice) {
        this.hasVoice = hasVoice;
    }

    public void setNetQuality(int netQuality) {
        this.netQuality = netQuality;
    }

    public void setWasReported(boolean wasReported) {
        this.wasReported = wasReported;
    }

    public void setHasFace(boolean hasFace) {
        this.hasFace = hasFace;
    }

    public void setMatchEvent(MatchEvent matchEvent) {
        this.matchEvent = matchEvent;
    }

    /**
     * Nested detail for match_event. Its counters and flags are ints rather than booleans, so
     * values other than 0 and 1 can be sent. Its duration is a separate field from the outer
     * match_duration.
     */
    public static class MatchEvent {

        @SerializedName("user_suspicious")
        private int userSuspicious;

        @SerializedName("ban")
        private int ban;

        @SerializedName("gender_option")
        private String genderOption;

        @SerializedName("duration")
        private long duration;

        /**
         * A single String under matched_ids, not a list.
         */
        @SerializedName("matched_ids")
        private String matchedIds;

        @SerializedName("request_type")
        private String requestType;

        /**
         * The room id exists only in this nested object, not at the top level of the request.
         */
        @SerializedName("room_id")
        private String roomId;

        @SerializedName("skip")
        private int skip;

        @SerializedName("report")
        private int report;

        @SerializedName("report_type")
        private String reportType;

        @SerializedName("show_face")
        private int showFace;

        /**
         * An int, unlike the long durations elsewhere in this class.
         */
        @SerializedName("face_detect_time")
        private int faceDetectTime;

        @SerializedName("friend_request")
        private int friendRequest;

        @SerializedName("friend_requested")
        private int friendRequested;

        @SerializedName("face_num")
        private int faceNum;

        public void setUserSuspicious(int userSuspicious) {
            this.userSuspicious = userSuspicious;
        }

        public void setBan(int ban) {
            this.ban = ban;
        }

        public void setGenderOption(String genderOption) {
            this.genderOption = genderOption;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setMatchedIds(String matchedIds) {
            this.matchedIds = matchedIds;
        }

        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setSkip(int skip) {
            this.skip = skip;
        }

        public void setReport(int report) {
            this.report = report;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        public void setShowFace(int showFace) {
            this.showFace = showFace;
        }

        public void setFaceDetectTime(int faceDetectTime) {
            this.faceDetectTime = faceDetectTime;
        }

        public void setFriendRequest(int friendRequest) {
            this.friendRequest = friendRequest;
        }

        public void setFriendRequested(int friendRequested) {
            this.friendRequested = friendRequested;
        }

        public void setFaceNum(int faceNum) {
            this.faceNum = faceNum;
        }
    }
}
