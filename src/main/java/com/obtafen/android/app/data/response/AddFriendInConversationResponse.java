/*
 * Gson-mapped reply that reports whether a like is mutual and the resulting LikeStatus value. Gson
 * maps "rvc_like_status" onto an enum constant and leaves the field null for an absent or
 * unrecognised value.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.enums.LikeStatus;

public class AddFriendInConversationResponse extends BaseResponse {
    /**
     * Because the field is named isMutualLike, its accessors are isMutualLike() and
     * setMutualLike().
     */
    @SerializedName("is_mutual")
    private boolean isMutualLike;

    @SerializedName("rvc_like_status")
    private LikeStatus likeStatus;

    public AddFriendInConversationResponse() {
    }

    public LikeStatus getLikeStatus() {
        return likeStatus;
    }

    public boolean isMutualLike() {
        return isMutualLike;
    }

    public void setLikeStatus(LikeStatus likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setMutualLike(boolean mutualLike) {
        isMutualLike = mutualLike;
    }
}
