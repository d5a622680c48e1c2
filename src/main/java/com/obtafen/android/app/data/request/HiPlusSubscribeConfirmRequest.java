/*
 * Request body that pairs purchase data with a store type and a nested params object holding a
 * store_enter string.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class HiPlusSubscribeConfirmRequest extends BaseRequest {

    @SerializedName("params")
    private SubscribeRequestParam param;

    /**
     * Preset to "google" and given no setter, so every instance carries this store type.
     */
    @SerializedName("store_type")
    String storeType = "google";

    @SerializedName("purchase_data")
    String purchase_data;

    public void setParam(SubscribeRequestParam param) {
        this.param = param;
    }

    public void setPurchase_data(String purchase_data) {
        this.purchase_data = purchase_data;
    }

    /**
     * Nested object serialized under params; its only field is storeEnter, written as store_enter.
     */
    public static class SubscribeRequestParam {

        @SerializedName("store_enter")
        private String storeEnter;

        public void setStoreEnter(String storeEnter) {
            this.storeEnter = storeEnter;
        }
    }
}
