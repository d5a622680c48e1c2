/*
 * Sends one int under level_score, which is 0 if setLevelScore is never called.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class RedeemMissionLevelRequest extends BaseRequest {

    @SerializedName("level_score")
    private int levelScore;

    public void setLevelScore(int levelScore) {
        this.levelScore = levelScore;
    }
}
