/*
 * Sends two int codes, ad_type and action_type; each has its own setter and is sent as 0 if left
 * unset.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class NoticeAdMaxRewardRequest extends BaseRequest {

    @SerializedName("ad_type")
    private int adType;

    @SerializedName("action_type")
    private int actionType;

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
}
