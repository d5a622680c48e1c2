/*
 * Gson-mapped setting with a flag from the JSON key on and a count from after_seconds.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class DualCamera {
    /**
     * Both fields are package-private and default to false and 0 when the key is absent from the
     * JSON.
     */
    @SerializedName("on")
    boolean isDualCameraOn;
    @SerializedName("after_seconds")
    int afterSeconds;

    public int getAfterSeconds() {
        return afterSeconds;
    }

    public boolean isDualCameraOn() {
        return isDualCameraOn;
    }

    public void setAfterSeconds(int afterSeconds) {
        this.afterSeconds = afterSeconds;
    }

    public void setDualCameraOn(boolean dualCameraOn) {
        isDualCameraOn = dualCameraOn;
    }
}
