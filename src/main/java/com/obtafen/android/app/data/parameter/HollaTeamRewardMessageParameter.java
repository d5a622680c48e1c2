/*
 * Reward message parameter parsed by Gson: a long reward id, a source, a body, a title and a
 * count. All of them are read-only after parsing.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class HollaTeamRewardMessageParameter {

    @SerializedName("reward_id")
    private long rewardId;

    @SerializedName("source")
    private String source;

    @SerializedName("body")
    private String body;

    @SerializedName("title")
    private String title;

    /**
     * count is 0 when JSON omits it, the same as an explicit zero.
     */
    @SerializedName("count")
    private int count;

    public long getRewardId() {
        return rewardId;
    }

    public String getSource() {
        return source;
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
