/*
 * Gender verification message parameter parsed by Gson: a title and an int id, which is 0 when
 * absent.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class HollaTeamGenderVerifyMessageParameter {

    @SerializedName("title")
    private String title;

    @SerializedName("id")
    private int id;

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
