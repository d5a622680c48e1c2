/*
 * Starts a call to a target user. The scene travels as a String under scene, while pc_scene is a
 * separate int that defaults to 0.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class DirectCallRequest extends BaseRequest {

    @SerializedName("target_uid")
    private long targetUid;

    @SerializedName("scene")
    private String scene;

    @SerializedName("pc_scene")
    private int pcScene;

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setPcScene(int pcScene) {
        this.pcScene = pcScene;
    }
}
