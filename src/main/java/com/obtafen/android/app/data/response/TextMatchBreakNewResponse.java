/*
 * Response holding lists of interest tags, rules, activity entries and default strings; every list
 * except the activity list also has a setter.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.AppInfoEventMsg;
import com.obtafen.android.app.data.TagOrRule;

import java.util.List;

public class TextMatchBreakNewResponse extends BaseResponse {

    // 兴趣标签
    @SerializedName("interest_tags")
    List<TagOrRule> interestTags;

    // 匹配规则标签
    @SerializedName("rules")
    List<TagOrRule> rules;

    @SerializedName("activity")
    List<AppInfoEventMsg> mInfoEventMsgList;

    /**
     * Plain string list from defaults, which is null when the key is absent.
     */
    @SerializedName("defaults")
    List<String> defaults;

    public List<String> getDefaults() {
        return defaults;
    }

    public List<AppInfoEventMsg> getInfoEventMsgList() {
        return mInfoEventMsgList;
    }

    public List<TagOrRule> getInterestTags() {
        return interestTags;
    }

    public List<TagOrRule> getRules() {
        return rules;
    }

    public void setDefaults(List<String> defaults) {
        this.defaults = defaults;
    }

    public void setInterestTags(List<TagOrRule> interestTags) {
        this.interestTags = interestTags;
    }

    public void setRules(List<TagOrRule> rules) {
        this.rules = rules;
    }

    /**
     * Leaves out mInfoEventMsgList, so activity entries do not appear in this string, and null
     * lists print as null.
     */
    @Override
    public String toString() {
        return "TextMatchBreakNewResponse{"
                + "interestTags=" + interestTags
                + ", rules=" + rules
                + ", defaults=" + defaults
                + '}';
    }
}
