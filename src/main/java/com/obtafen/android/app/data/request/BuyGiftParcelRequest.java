package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class BuyGiftParcelRequest extends BaseRequest {

    @SerializedName("parcel_id")
    private int parcelId;

    public void setParcelId(int parcelId) {
        this.parcelId = parcelId;
    }
}
