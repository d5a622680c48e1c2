/*
 * Sends a scene code and a target user id.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class TriggerMessagesRequest extends BaseRequest {
    @SerializedName("scene")
    private int scene;
    /**
     * Named targetId in Java but sent as target_uid, like the other single-target requests.
     */
    @SerializedName("target_uid")
    private long targetId;

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }
}
