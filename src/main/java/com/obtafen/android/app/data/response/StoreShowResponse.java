/*
 * Response holding a single basic_store_show flag, which is false when the key is missing.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class StoreShowResponse extends BaseResponse {
    @SerializedName("basic_store_show")
    private boolean basicStoreShow;

    public boolean isBasicStoreShow() {
        return basicStoreShow;
    }
}
