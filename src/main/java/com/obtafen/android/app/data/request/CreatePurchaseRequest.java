/*
 * Holds five fields, each with a getter and a setter, so the same object can be read back after it
 * is filled. FinishPurchaseRequest and ConfirmDailyCoinsSubsRequest carry the same store_type,
 * store_enter and make_up keys.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

/**
 * Starts a purchase of a store product: which product, which store, from which screen.
 */
public class CreatePurchaseRequest extends BaseRequest {

    @SerializedName("product_id")
    private String productId;

    @SerializedName("store_type")
    private String storeType;

    @SerializedName("store_enter")
    private String storeEnter;

    /**
     * Stays false until setMakeUp(true) is called.
     */
    @SerializedName("make_up")
    private boolean makeUp;

    /**
     * Sent as a float under value; when unset it goes out as 0.0.
     */
    @SerializedName("value")
    private float value;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public String getStoreEnter() {
        return storeEnter;
    }

    public void setStoreEnter(String storeEnter) {
        this.storeEnter = storeEnter;
    }

    public boolean isMakeUp() {
        return makeUp;
    }

    public void setMakeUp(boolean makeUp) {
        this.makeUp = makeUp;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

}
