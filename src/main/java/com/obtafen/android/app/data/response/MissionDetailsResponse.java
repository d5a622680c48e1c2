/*
 * Parses the mission-details reply with Gson, mapping snake_case JSON keys onto fields that the
 * getters return. Only remindMe has a setter, so callers can flip that flag on the parsed object
 * without another request. A key missing from the JSON leaves its number at 0, its flag at false
 * or its list at null.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.MissionLevelAward;
import com.obtafen.android.app.data.MissionTask;

import java.util.List;

public class MissionDetailsResponse extends BaseResponse {

    @SerializedName("is_new_user")
    private boolean isNewUser;

    @SerializedName("remind_me")
    private boolean remindMe;

    @SerializedName("activity_score")
    private int activityScore;

    @SerializedName("refresh_ts")
    private long refreshTs;

    @SerializedName("activity_background_index")
    private int activityBgIndex;

    /**
     * Null rather than empty when task_list is absent, so callers must check before iterating.
     */
    @SerializedName("task_list")
    private List<MissionTask> mMissionTaskList;

    @SerializedName("activity_award_list")
    private List<MissionLevelAward> mMissionLevelAwardList;

    public int getActivityBgIndex() {
        return activityBgIndex;
    }

    public int getActivityScore() {
        return activityScore;
    }

    public List<MissionLevelAward> getMissionLevelAwardList() {
        return mMissionLevelAwardList;
    }

    public List<MissionTask> getMissionTaskList() {
        return mMissionTaskList;
    }

    public long getRefreshTs() {
        return refreshTs;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public boolean isRemindMe() {
        return remindMe;
    }

    /**
     * Changes only this parsed object; nothing here sends the new value anywhere.
     */
    public void setRemindMe(boolean remindMe) {
        this.remindMe = remindMe;
    }
}
