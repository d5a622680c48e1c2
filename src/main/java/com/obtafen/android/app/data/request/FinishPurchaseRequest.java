/*
 * Completes a purchase by sending the purchase data, its signature and a transaction token, along
 * with a product type. It also sends the store_enter, store_type and make_up keys that
 * CreatePurchaseRequest sends. Unlike CreatePurchaseRequest, it has setters only, so its values
 * cannot be read back.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class FinishPurchaseRequest extends BaseRequest {

    @SerializedName("purchase_data")
    private String purchaseData;

    @SerializedName("data_signature")
    private String dataSignature;

    /**
     * A third string alongside purchaseData and dataSignature; any of the three left unset stays
     * null.
     */
    @SerializedName("transaction_token")
    private String transactionToken;

    @SerializedName("store_enter")
    private String storeEnter;

    @SerializedName("store_type")
    private String storeType;

    @SerializedName("product_type")
    private String productType;

    @SerializedName("make_up")
    private boolean makeUp;

    public void setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
    }

    public void setDataSignature(String dataSignature) {
        this.dataSignature = dataSignature;
    }

    public void setTransactionToken(String transactionToken) {
        this.transactionToken = transactionToken;
    }

    public void setStoreEnter(String storeEnter) {
        this.storeEnter = storeEnter;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setMakeUp(boolean makeUp) {
        this.makeUp = makeUp;
    }
}
