/*
 * Gson-read state of one mission level award: status, claimed flag, score, award text, an extra
 * int, and whether this is the last level. Only status has a setter, so local code can change it
 * after parsing while every other value stays as received.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class MissionLevelAward {

    @SerializedName("status")
    private int status;

    @SerializedName("claimed")
    private boolean claimed;

    @SerializedName("score")
    private int score;

    @SerializedName("award")
    private String award;

    @SerializedName("award_extra")
    private int award_extra;

    @SerializedName("last_level")
    private boolean lastLevel;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public int getScore() {
        return score;
    }

    public String getAward() {
        return award;
    }

    public int getAward_extra() {
        return award_extra;
    }

    public boolean isLastLevel() {
        return lastLevel;
    }
}
