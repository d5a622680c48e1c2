/*
 * Gson-parsed like result: the like status as a LikeStatus enum value, and whether the like is
 * mutual, which reads as false when that key is missing.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.enums.LikeStatus;

public class MatchLikeResponse {

    @SerializedName("like_status")
    private LikeStatus likeStatus;

    @SerializedName("mutual")
    private boolean mutual;

    public LikeStatus getLikeStatus() {
        return likeStatus;
    }

    public boolean isMutual() {
        return mutual;
    }
}
