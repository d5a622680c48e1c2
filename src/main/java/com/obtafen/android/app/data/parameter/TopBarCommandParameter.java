/*
 * Top bar command parameter parsed by Gson: an icon string and a text, both read-only and null
 * when absent.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class TopBarCommandParameter {

    @SerializedName("icon")
    private String icon;

    @SerializedName("text")
    private String text;

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
