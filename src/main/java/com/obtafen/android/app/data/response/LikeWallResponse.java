package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class LikeWallResponse {

    @SerializedName("like_count")
    private int all;

    @SerializedName("count")
    private int newCount;

    @SerializedName("is_unlock")
    private boolean unLock;

    @SerializedName("unlock_gems")
    private int unLockGems;

    /** All likes the user has received. */
    public int getAll() {
        return all;
    }

    /** Likes received since the user last looked. */
    public int getNew() {
        return newCount;
    }

    public boolean isUnLock() {
        return unLock;
    }

    public int getUnLockGems() {
        return unLockGems;
    }
}
