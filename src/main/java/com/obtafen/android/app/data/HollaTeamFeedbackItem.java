/*
 * Gson model of one feedback item read from JSON: a question sign, a selection, a value and a
 * label, all kept as strings. Only the question sign has a setter, so it is the one field that can
 * change after parsing.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class HollaTeamFeedbackItem {

    @SerializedName("q_sign")
    private String qSign;

    @SerializedName("selected")
    private String selected;

    @SerializedName("value")
    private String value;

    @SerializedName("label")
    private String label;

    public String getqSign() {
        return qSign;
    }

    public void setqSign(String qSign) {
        this.qSign = qSign;
    }

    public String getSelected() {
        return selected;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
