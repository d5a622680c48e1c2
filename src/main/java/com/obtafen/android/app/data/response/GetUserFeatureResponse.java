/*
 * Holds three user feature flags and a match tag, filled by Gson or by hand through the setters
 * and the four-argument constructor.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class GetUserFeatureResponse {

    @SerializedName("unstable")
    private boolean unstable;

    @SerializedName("hangup")
    private boolean hangup;

    @SerializedName("sexy")
    private boolean sexy;

    /**
     * The only field with a getter; null when the key is absent.
     */
    @SerializedName("match_user_tag")
    private String matchUserTag;

    public void setUnstable(boolean unstable) {
        this.unstable = unstable;
    }

    public void setHangup(boolean hangup) {
        this.hangup = hangup;
    }

    public void setSexy(boolean sexy) {
        this.sexy = sexy;
    }

    public String getMatchUserTag() {
        return matchUserTag;
    }

    public void setMatchUserTag(String matchUserTag) {
        this.matchUserTag = matchUserTag;
    }

    /**
     * Gson uses this no-argument constructor when present; all flags start false and the tag null.
     */
    public GetUserFeatureResponse() {
    }

    public GetUserFeatureResponse(boolean unstable, boolean hangup, boolean sexy, String matchUserTag) {
        this.unstable = unstable;
        this.hangup = hangup;
        this.sexy = sexy;
        this.matchUserTag = matchUserTag;
    }
}
