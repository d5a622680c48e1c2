/*
 * Gson reads the JSON "enable" value into a private flag, and enablePHunter() returns it; when the
 * key is missing, the flag stays false.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class PHunterConfig {

    @SerializedName("enable")
    private boolean enablePHunter;

    public boolean enablePHunter() {
        return enablePHunter;
    }
}
