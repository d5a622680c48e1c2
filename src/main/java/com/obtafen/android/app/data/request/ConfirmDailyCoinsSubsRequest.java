/*
 * Confirms a daily-coins subscription by sending the purchase data with the store_enter, make_up
 * and store_type keys that CreatePurchaseRequest and FinishPurchaseRequest also carry. All four
 * fields are write-only and set through setters.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class ConfirmDailyCoinsSubsRequest extends BaseRequest {

    @SerializedName("purchase_data")
    private String purchase_data;

    @SerializedName("store_enter")
    private String storeEnter;

    /**
     * An unset makeUp is sent as false.
     */
    @SerializedName("make_up")
    private boolean makeUp;

    @SerializedName("store_type")
    private String storeType;

    public void setPurchase_data(String purchase_data) {
        this.purchase_data = purchase_data;
    }

    public void setStoreEnter(String storeEnter) {
        this.storeEnter = storeEnter;
    }

    public void setMakeUp(boolean makeUp) {
        this.makeUp = makeUp;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }
}
