/*
 * Carries the duration of a finished video chat as a long; the setter lets it be filled by hand.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class VideoChatFinishMessageParameter {

    @SerializedName("duration")
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
