/*
 * Gson target whose single like_status key is parsed into the LikeStatus enum; null when absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.enums.LikeStatus;

public class LikeResponse {

    @SerializedName("like_status")
    private LikeStatus likeStatus;

    public LikeStatus getLikeStatus() {
        return likeStatus;
    }
}
