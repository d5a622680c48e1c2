/*
 * Holds three strings from JSON: a title, a description ("des") and a button label ("btn_text").
 * Each getter returns null when its key is missing.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class RecallCoinConfig {

    @SerializedName("title")
    private String title;

    @SerializedName("des")
    private String des;

    @SerializedName("btn_text")
    private String btnText;

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getBtnText() {
        return btnText;
    }
}
