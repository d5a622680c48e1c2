/*
 * Builds a request naming one or more target user ids, taken either from a single id or from a
 * whole list, and sent under target_uids.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SecretMediaRequest extends BaseRequest {
    @SerializedName("target_uids")
    private List<Long> targetUids;

    public List<Long> getTargetUids() {
        return targetUids;
    }

    /**
     * Replaces any earlier list with a new one-element list, so setTargetUid(42) gives [42]
     * whatever was set before.
     */
    public void setTargetUid(long targetUid) {
        targetUids = new ArrayList<>();
        targetUids.add(targetUid);
    }

    public void setTargetUids(List<Long> uids) {
        targetUids = uids;
    }

    @Override
    public String toString() {
        // token is inherited from BaseRequest, and targetUids prints as null until one of the
        // setters runs.
        return "SecretMediaRequest{" +
                "targetUids=" + targetUids +
                ", token='" + token + '\'' +
                '}';
    }
}
