/*
 * Holds JSON settings for a jump target: a jump config id, a jump type number, a browser flag and
 * a no-jump flag.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class TeamMsgJumpInfo {

    @SerializedName("jump_config_id")
    private String jumpConfigId;

    @SerializedName("browser_jump")
    private boolean browserJump;

    @SerializedName("jump_type")
    private int jumpType;

    public String getJumpConfigId() {
        return jumpConfigId;
    }

    public boolean isBrowserJump() {
        return browserJump;
    }

    public int getJumpType() {
        return jumpType;
    }

    /**
     * Gson maps this field even though it is declared below the getters, and a missing key reads
     * as false.
     */
    @SerializedName("no_need_jump")
    private boolean noNeedJump;

    public boolean noNeedJump() {
        return noNeedJump;
    }
}
