package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a bind: the method that is now bound.
 */
public class BindAccountSuccessResponse {

    @SerializedName("bind_account_info")
    private BindAccountInfoItem bindAccountInfoItem;

    public BindAccountInfoItem getBindAccountInfoItem() {
        return bindAccountInfoItem;
    }
}
