/*
 * Snapshot of a purchase request kept inside a TransactionBill. It is built either from any
 * PayIntent or from a Play Billing Purchase alone. Most fields are final and copied once. Store
 * price and subscribe source are copied only from a PayInfo, and the is* checks read the copied
 * source.
 */
package com.obtafen.android.app.modules.billing.data;

import com.android.billingclient.api.Purchase;
import com.obtafen.android.app.AppConstant;

import java.util.Map;

public class PayRecord implements PayIntent {
    private final String productId;
    private final String dollarPrice;
    private final String enterSource;
    private final String storePrice;
    private final String productType;
    private final String scene;
    private final String storeType;

    public int getSubscribeSource() {
        return subscribeSource;
    }

    /**
     * Not final, because only the PayInfo branch of the first constructor assigns it.
     */
    private int subscribeSource;
    private String itemCategory;

    private Map<String, String> eventProperties;

    public PayRecord(PayIntent payIntent) {
        productId = payIntent.getProductId();
        dollarPrice = payIntent.getDollarPrice();
        enterSource = payIntent.getEnterSource();
        scene = payIntent.getScene();
        storeType = payIntent.getStoreType();
        // Any other PayIntent leaves storePrice empty and subscribeSource at 0.
        if (payIntent instanceof PayInfo) {
            PayInfo payInfo = (PayInfo) payIntent;
            storePrice = payInfo.getStorePrice();
            subscribeSource = payInfo.getSubscribeSource();
        } else storePrice = "";
        this.productType = payIntent.getProductType();
        itemCategory = payIntent.getItemCategory();
        this.eventProperties = payIntent.getEventProperties();
    }

    /**
     * Builds a record from a purchase that has no saved request. It uses fixed values: price "0",
     * the MAKE_UP entry source, store scene, other store type and the "general" category.
     * subscribeSource stays 0 and eventProperties stays null.
     */
    public PayRecord(Purchase purchase) {
        // The purchase must list at least one product; only the first is kept, and an empty list
        // makes get(0) throw IndexOutOfBoundsException.
        productId = purchase.getProducts().get(0);
        dollarPrice = "0";
        enterSource = AppConstant.EnterSource.MAKE_UP.getTag();
        storePrice = "";
        productType = "";
        scene = AppConstant.PayScene.store.name();
        storeType = AppConstant.StoreType.other.name();
        itemCategory = "general";
    }

    @Override
    public String getDollarPrice() {
        return dollarPrice;
    }

    @Override
    public String getEnterSource() {
        return enterSource;
    }

    @Override
    public Map<String, String> getEventProperties() {
        return eventProperties;
    }

    @Override
    public String getItemCategory() {
        return itemCategory;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public String getProductType() {
        return productType;
    }

    @Override
    public String getScene() {
        return scene;
    }

    public String getStorePrice() {
        return storePrice;
    }

    @Override
    public String getStoreType() {
        return storeType;
    }


    @Override
    public boolean isPurchaseSub() {
        return getSubscribeSource() == PayInfo.PURCHASE_SUB;
    }

    @Override
    public boolean isVCBPurchaseSub() {
        return getSubscribeSource() == PayInfo.PURCHASE_VCB_SUB;
    }

    @Override
    public boolean isVCB() {
        return getSubscribeSource() == PayInfo.BASIC_VCP;
    }

    @Override
    public void setEventProperties(Map<String, String> eventProperties) {
        this.eventProperties = eventProperties;
    }

    @Override
    public String toString() {
        return "PayRecord{" +
                "productId='" + productId + '\'' +
                ", dollarPrice='" + dollarPrice + '\'' +
                ", enterSource='" + enterSource + '\'' +
                ", storePrice='" + storePrice + '\'' +
                ", productType='" + productType + '\'' +
                ", scene='" + scene + '\'' +
                ", storeType='" + storeType + '\'' +
                '}';
    }
}
