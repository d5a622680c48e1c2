/*
 * Pairs a target user id with a media id, with plain getters and setters and a toString that
 * prints both.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SecretMediaUnlockRequest extends BaseRequest {
    @SerializedName(value = "target_uid")
    long uid;
    @SerializedName(value = "media_id")
    String mid;

    public String getMid() {
        return mid;
    }

    public long getUid() {
        return uid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Unlike the toString in SecretMediaRequest, this one does not print the inherited token.
        return "SecretMediaUnlockRequest{" +
                "uid=" + uid +
                ", mid='" + mid + '\'' +
                '}';
    }
}
