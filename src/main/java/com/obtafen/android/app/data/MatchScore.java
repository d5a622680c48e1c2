/*
 * Mutable Gson model of a total match score and its score events, kept as strings. Both can be
 * replaced after parsing, and the event list is null when the JSON lacks it.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class MatchScore {

    @SerializedName("total_score")
    private int totalScore;

    @SerializedName("score_event")
    private List<String> scoreEvent;

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public List<String> getScoreEvent() {
        return scoreEvent;
    }

    public void setScoreEvent(List<String> scoreEvent) {
        this.scoreEvent = scoreEvent;
    }
}
