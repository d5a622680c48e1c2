/*
 * Request body that claims an event reward by its string id, sent along with BaseRequest's token.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class ClaimEventRewardRequest extends BaseRequest {

    @SerializedName("id")
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
