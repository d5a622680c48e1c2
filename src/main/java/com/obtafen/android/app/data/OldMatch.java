/*
 * Holds one match record as decoded by Gson, with each annotated field filled from the JSON key
 * named in its @SerializedName. Most methods just return those fields. A few derive answers: the
 * match-type checks on matchWithUserType, the gift-entry check on the first listed user, the
 * screenshot check and the user counts. A MatchRoom, a report type, a stage-three action, a
 * duration and an end-with-report flag are set through setters, and getMatchUserTranslatorLanguage
 * needs setMatchRoom to have supplied a room first.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.response.GetOldOtherUserV2Response;

import java.util.List;

public class OldMatch {

    @SerializedName("match_id")
    private String matchId;

    @SerializedName("time")
    private long time;

    @SerializedName("match_token")
    private String matchToken;

    @SerializedName("match_key")
    private String matchKey;

    @SerializedName("match_pool")
    private String matchPool;

    /**
     * The JSON key room_id fills channelName and media_key fills channelKey, so the getter names
     * differ from the wire keys.
     */
    @SerializedName("room_id")
    private String channelName;

    @SerializedName("media_key")
    private String channelKey;

    @SerializedName("match_score")
    private int matchScore;

    @SerializedName("match_with_os")
    private String matchWithOs;

    @SerializedName("match_with_version")
    private String matchWithVersion;

    /**
     * Filled from the v_record key.
     */
    @SerializedName("v_record")
    private int agoraRvcStatus;

    @SerializedName("match_user_tag")
    private String matchUserTag;

    @SerializedName("match_with_user_type")
    private int matchWithUserType;

    @SerializedName("shoot_seconds")
    private List<Integer> roomScreenshotSecond;

    @SerializedName("shoot_other_seconds")
    private List<Integer> shootOtherSeconds;

    /**
     * Returns the list from shoot_other_seconds, not shoot_seconds, which getRoomScreenshotSecond
     * returns instead.
     */
    public List<Integer> getRoomRemoteScreenshotSecond() {
        return shootOtherSeconds;
    }

    @SerializedName("users")
    private List<GetOldOtherUserV2Response> matchUserResponseList;

    @SerializedName("is_unstable")
    private boolean isUnstable;

    @SerializedName("is_sexy")
    private boolean isSexy;

    @SerializedName("quality_score")
    private int qualityScore;

    @SerializedName("user_quality_level")
    private int userQualityLevel;

    @SerializedName("credit_score")
    private int creditScore;

    @SerializedName("eager_score")
    private int eagerScore;

    @SerializedName("is_hangup")
    private boolean isHangup;

    @SerializedName("momento_tag")
    private String momentoTag;

    @SerializedName("momento_plan")
    private String momentoPlan;

    private String stageThreeAction;

    @SerializedName("like_count_down_minute")
    private long likeCountDownMinute;

    @SerializedName("group_count")
    private int groupCount;

    @SerializedName("is_cross_match")
    private boolean isCrossMatch;

    @SerializedName("match_screenshot_time")
    private List<Integer> spanScreenshotTime;

    @SerializedName("show_gift_entry")
    private boolean showGiftEntry;

    @SerializedName("pay_score")
    private int payScore;

    @SerializedName("operation")
    private String operation;

    @SerializedName("support_voice_accept")
    private boolean supportVoiceAccept;

    @SerializedName("text_match_mode")
    private boolean textMatchMode;

    public String getOperation() {
        return operation;
    }

    public boolean isSupportVoiceAccept() {
        return supportVoiceAccept;
    }

    public boolean isTextMatchMode() {
        return textMatchMode;
    }

    /**
     * Both type checks compare matchWithUserType with a fixed code: 4 here and 3 in
     * isMomentoMatch. Any other value makes both return false.
     */
    public boolean isTpMomentoMatch() {
        final int MATCH_TYPE_TP_MOMENTO = 4;
        return MATCH_TYPE_TP_MOMENTO == matchWithUserType;
    }

    public boolean isMomentoMatch() {
        final int MATCH_TYPE_MOMENTO = 3;
        return MATCH_TYPE_MOMENTO == matchWithUserType;
    }

    /**
     * Looks only at the first user in the list; a null or empty list, or a null first entry, gives
     * false instead of throwing.
     */
    public boolean isUserShowGiftEntry() {
        return matchUserResponseList != null && !matchUserResponseList.isEmpty()
                && matchUserResponseList.get(0) != null
                && matchUserResponseList.get(0).isShowGiftEntry();
    }

    /**
     * True only when the match_screenshot_time list is present and has at least one entry.
     */
    public boolean needSpamScreenshot() {
        return getSpanScreenshotTime() != null
                && !getSpanScreenshotTime().isEmpty();
    }

    public boolean isMatchShowGiftEntry() {
        return showGiftEntry;
    }

    public int getPayScore() {
        return payScore;
    }

    public boolean isHangup() {
        return isHangup;
    }

    public String getMomentoTag() {
        return momentoTag;
    }

    public String getMomentoPlan() {
        return momentoPlan;
    }

    public int getEagerScore() {
        return eagerScore;
    }

    /**
     * Goes through the room set by setMatchRoom, so it throws NullPointerException if no room has
     * been set or if that room's first user wrapper is null.
     */
    public String getMatchUserTranslatorLanguage() {
        return getMatchRoom().getFirstMatchUserWrapper().getTranslatorLanguage();
    }

    public void  setStageThreeAction(String stageThreeAction) {
        this.stageThreeAction = stageThreeAction;
    }

    public String getStageThreeAction() {
        return stageThreeAction;
    }

    public boolean isUnstable() {
        return isUnstable;
    }

    public boolean isSexy() {
        return isSexy;
    }

    public int getCreditScore() {
        return creditScore;
    }

    public int getUserQualityLevel() {
        return userQualityLevel;
    }

    public int getQualityScore() {
        return qualityScore;
    }

    /**
     * Returns the is_cross_match flag.
     */
    public boolean isMonkeyMatch() {
        return isCrossMatch;
    }

    public String getMatchId() {
        return matchId;
    }

    public long getTime() {
        return time;
    }

    public String getMatchToken() {
        return matchToken;
    }

    public String getMatchKey() {
        return matchKey;
    }

    public String getMatchPool() {
        return matchPool;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public int getMatchScore() {
        return matchScore;
    }

    public int getAgoraRvcStatus() {
        return agoraRvcStatus;
    }

    public String getMatchWithOs() {
        return matchWithOs;
    }

    public String getMatchWithVersion() {
        return matchWithVersion;
    }

    public List<GetOldOtherUserV2Response> getMatchUserResponseList() {
        return matchUserResponseList;
    }

    public String getMatchUserTag() {
        return matchUserTag;
    }

    /**
     * A match of type 3 always counts as one user. Otherwise group_count is added to the number of
     * listed users, e.g. group_count 2 with 3 users gives 5. Outside the type-3 case the users
     * list must not be null.
     */
    public int getAllChannelUserCount() {
        if(isMomentoMatch()) return 1;
        return groupCount + matchUserResponseList.size();
    }

    /**
     * Not annotated; within this class it is written only by setMatchRoom, and
     * getMatchUserTranslatorLanguage depends on it.
     */
    private MatchRoom mMatchRoom;

    public void setMatchRoom(MatchRoom matchRoom) {
        this.mMatchRoom = matchRoom;
    }

    public MatchRoom getMatchRoom() {
        return mMatchRoom;
    }

    private String reportType;

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getReportType() {
        return reportType;
    }

    public long getLikeCountDownMinute() {
        return likeCountDownMinute;
    }

    /**
     * Counts only the users list, leaving out group_count, and needs that list to be non-null.
     */
    public int getMatchUserCount() {
        return matchUserResponseList.size();
    }

    public List<Integer> getRoomScreenshotSecond() {
        return roomScreenshotSecond;
    }

    public List<Integer> getSpanScreenshotTime() {
        return spanScreenshotTime;
    }

    @SerializedName("convo_id")
    private String convoId;

    /**
     * The sender's balance after a paid text match.
     */
    @SerializedName("money")
    private int money;

    /**
     * Filled from the is_active key.
     */
    @SerializedName("is_active")
    private boolean activeMatch;

    /**
     * Kept on the client: how long the match lasted and whether it ended with a report.
     */
    private long duration;
    private boolean whetherReportEnd;

    public String getConvoId() {
        return convoId;
    }

    public int getMoney() {
        return money;
    }

    public boolean isActiveMatch() {
        return activeMatch;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean getWhetherReportEnd() {
        return whetherReportEnd;
    }

    public void setWhetherReportEnd(boolean whetherReportEnd) {
        this.whetherReportEnd = whetherReportEnd;
    }
}
