/*
 * Gson-read parameters describing where a message leads: a source string, a jump URL, a config id
 * and three boolean flags. The class only holds these values, so absent keys leave null strings,
 * false flags and a zero id.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class MessageJumpParameter {

    @SerializedName("source")
    private String source;

    @SerializedName("jump_url")
    private String jumpUrl;

    @SerializedName("backend_url")
    private boolean backendUrl;

    @SerializedName("festival_source")
    private boolean festivalSource;

    /**
     * Parsed as an int, so a missing key and an explicit 0 look the same to callers.
     */
    @SerializedName("jump_config_id")
    private int jumpConfigId;

    @SerializedName("old_festival_source")
    private boolean oldFestivalSource;

    public String getSource() {
        return source;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public boolean isBackendUrl() {
        return backendUrl;
    }

    public boolean isFestivalSource() {
        return festivalSource;
    }

    public int getJumpConfigId() {
        return jumpConfigId;
    }

    public boolean isOldFestivalSource() {
        return oldFestivalSource;
    }
}
