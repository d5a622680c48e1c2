package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

/**
 * Buys a gift package (GiftParcel) with the user's gems.
 */
public class BuyGiftParcelRequest extends BaseRequest {

    @SerializedName("package_id")
    private int parcelId;

    public void setParcelId(int parcelId) {
        this.parcelId = parcelId;
    }
}
