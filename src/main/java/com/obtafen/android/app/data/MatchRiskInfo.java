/*
 * Gson model of a user's match risk state: medium and high flags, a numeric level with its label
 * and label key, a refresh flag and a ban flag. The three-argument constructor builds one locally
 * with only the level, key and label set, leaving all four boolean flags false.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class MatchRiskInfo {

    /**
     * The boolean level flags are stored independently of riskLevel, and nothing here keeps them
     * consistent with it.
     */
    @SerializedName("medium_level")
    private boolean mediumLevel;

    @SerializedName("high_level")
    private boolean highLevel;

    @SerializedName("need_refresh")
    private boolean needRefresh;

    @SerializedName("risk_label")
    private String riskLabel;

    @SerializedName("risk_level")
    private int riskLevel;

    @SerializedName("risk_label_key")
    private String riskLabelKey;

    @SerializedName("ban")
    private boolean ban;

    public MatchRiskInfo() {
    }

    public MatchRiskInfo(int riskLevel, String riskLabelKey, String riskLabel) {
        this.riskLevel = riskLevel;
        this.riskLabelKey = riskLabelKey;
        this.riskLabel = riskLabel;
    }

    public boolean isMediumLevel() {
        return mediumLevel;
    }

    public boolean isHighLevel() {
        return highLevel;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public String getRiskLabel() {
        return riskLabel;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public String getRiskLabelKey() {
        return riskLabelKey;
    }

    public boolean isBan() {
        return ban;
    }
}
