/*
 * Read-only Gson model pairing a gem count with a match score amount, plus a limited flag and a
 * name. The Java names differ from the JSON keys: gemcount fills gemNumber and match_score fills
 * scoreCoast.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class MatchScoreProduct {

    @SerializedName("gemcount")
    private int gemNumber;

    @SerializedName("match_score")
    private int scoreCoast;

    @SerializedName("limited")
    private boolean limited;

    @SerializedName("product_name")
    private String name;

    public int getGemNumber() {
        return gemNumber;
    }

    public int getScoreCoast() {
        return scoreCoast;
    }

    public boolean isLimited() {
        return limited;
    }

    public String getName() {
        return name;
    }
}
