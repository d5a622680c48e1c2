/*
 * Sends one long id under pc_talent_id; the Java field is named talentId.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class PcGirlRecommendRequest extends BaseRequest {

    @SerializedName("pc_talent_id")
    private long talentId;

    public void setTalentId(long talentId) {
        this.talentId = talentId;
    }
}
