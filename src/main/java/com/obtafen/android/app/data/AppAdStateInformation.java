/*
 * Holds ad configuration and reward counters that Gson fills from the JSON keys named in the
 * annotations. Most Java field names differ from those keys, so renaming a field leaves parsing
 * unchanged, but changing an annotation changes which key is read. The group checks build on
 * isAdOpen, so a plan string counts only when the ad_open flag is also true.
 */
package com.obtafen.android.app.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.modules.ads.AdPlatform;

import java.util.List;

public class AppAdStateInformation {
    @SerializedName("ad_open")
    private boolean adOpen;
    @SerializedName("ad_plan")
    private String adPlan;
    @SerializedName("user_group")
    private String userGroup;
    @SerializedName("rvc_ad_id")
    private String rvc_state_3_reward_id;
    @SerializedName("get_free_ad_id")
    private String get_gems_free_id;
    /**
     * Stays null when the key is absent, and the getter hands back this same list rather than a
     * copy.
     */
    @SerializedName("rvc_ad_interval")
    private List<Integer> rvcAdInterval;
    /**
     * Primitive counters like this default to 0 when their key is missing from the JSON.
     */
    @SerializedName("reward_times_max")
    private int timesPerDay;
    @SerializedName("next_obtain_at")
    private long nextPlayAt;
    @SerializedName("reward_times_current")
    private int currentRewardTimes;
    @SerializedName("ad_type")
    private AdPlatform adType;
    @SerializedName("rvc_ad_start")
    private int adStartTimes;

    public String getAdPlan() {
        return adPlan;
    }

    public int getAdStartTimes() {
        return adStartTimes;
    }

    public AdPlatform getAdType() {
        return adType;
    }

    public int getCurrentRewardTimes() {
        return currentRewardTimes;
    }

    public String getGet_gems_free_id() {
        return get_gems_free_id;
    }

    public long getNextPlayAt() {
        return nextPlayAt;
    }

    public List<Integer> getRvcAdInterval() {
        return rvcAdInterval;
    }

    public String getRvc_state_3_reward_id() {
        return rvc_state_3_reward_id;
    }

    public int getTimesPerDay() {
        return timesPerDay;
    }

    public String getUserGroup() {
        // A missing or empty user_group reads as an empty string rather than null, so callers can
        // compare it without a null check.
        return TextUtils.isEmpty(userGroup) ? "" : userGroup;
    }

    public boolean isAdOpen() {
        // Requires both the flag and a non-empty plan. For example, ad_open true with ad_plan
        // missing yields false, so isGroupA and isGroupB also return false.
        return adOpen && !TextUtils.isEmpty(getAdPlan());
    }

    public boolean isGroupA() {
        // The plan match ignores case, so "a" also counts as group A; any plan other than A or B
        // falls in neither group.
        return isAdOpen() && "A".equalsIgnoreCase(getAdPlan());
    }

    public boolean isGroupB() {
        return isAdOpen() && "B".equalsIgnoreCase(getAdPlan());
    }
}
