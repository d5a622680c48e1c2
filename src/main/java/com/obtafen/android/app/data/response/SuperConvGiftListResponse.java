/*
 * Parses the "list" array into SuperConvGift items; the getter returns that list directly, or null
 * if the key is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.SuperConvGift;

import java.util.List;

public class SuperConvGiftListResponse extends BaseResponse {

    @SerializedName(value = "list")
    private List<SuperConvGift> mSuperConvGiftList;

    public List<SuperConvGift> getSuperConvGiftList() {
        return mSuperConvGiftList;
    }
}
