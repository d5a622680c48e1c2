/*
 * Sends a like for one user, with an optional source tag. The constructor takes the target id and
 * the token, and stores the token in a field inherited from BaseRequest.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class LikeRequest extends BaseRequest {

    /**
     * Gson writes each constant by its SerializedName value, so gril_recommand goes out as
     * girl_recommended and empty as an empty string; likeme has no annotation and is written under
     * its own name.
     */
    public enum LikeSource {
        @SerializedName("girl_recommended")
        gril_recommand,
        @SerializedName("")
        empty,
        @SerializedName("search")
        search,
        @SerializedName("recommend_like")
        recommend_like,
        likeme
    }

    @SerializedName("target_uid")
    private long targetUid;

    public LikeSource getSource() {
        return source;
    }

    public long getTargetUid() {
        return targetUid;
    }

    /**
     * Stays null unless setSource is called.
     */
    @SerializedName("source")
    private LikeSource source;

    public LikeRequest(long targetUid, String token) {
        this.targetUid = targetUid;
        this.token = token;
    }

    public void setSource(LikeSource source) {
        this.source = source;
    }

    @Override
    public String toString() {
        // Appends BaseRequest's own toString after this class's fields.
        return "LikeRequest{" +
                "targetUid=" + targetUid +
                ", source=" + source +
                "} " + super.toString();
    }
}
