/*
 * Appeals a ban for the user uid, with a free string sent under extra.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class DeviceBanAppealRequest extends BaseRequest {

    @SerializedName("uid")
    private long uid;

    @SerializedName("extra")
    private String extra;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
