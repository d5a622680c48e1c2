/*
 * Confirms a purchase with the server using purchase type, product id, raw purchase data, store
 * type, a ticket id, a make_up flag, a scene string and a nested params object. The nested
 * SubscribeRequestParam holds one store_enter string and is written as an object under params.
 * Every setter stores its value as given, with no checks here.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SubscribeConfirmRequest extends BaseRequest {
    @SerializedName("purchase_type")
    private int purchaseType;
    @SerializedName("params")
    private SubscribeRequestParam param;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("purchase_data")
    String purchase_data;
    @SerializedName("store_type")
    private String storeType;
    @SerializedName("ticket_id")
    long ticketId;
    @SerializedName("make_up")
    private boolean makeUp;

    @SerializedName("scene")
    private String scene;

    public void setMakeUp(boolean makeUp) {
        this.makeUp = makeUp;
    }

    public void setParam(SubscribeRequestParam param) {
        this.param = param;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setPurchase_data(String purchase_data) {
        this.purchase_data = purchase_data;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public void setTicketId(long ticketId) {
        this.ticketId = ticketId;
    }

    public static class SubscribeRequestParam {
        @SerializedName("store_enter")
        private String storeEnter;

        public void setStoreEnter(String storeEnter) {
            this.storeEnter = storeEnter;
        }
    }
}
