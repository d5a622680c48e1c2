/*
 * Describes one purchase request built from a ProductInfo. Product id, prices, item category and
 * product details are copied at construction. Entry source, scene, store type, cycle and event
 * properties can be set afterwards. The int subscribeSource says which kind of purchase this is,
 * and the is* methods compare it with the constants below. The two-argument constructor leaves it
 * at 0, COMMON_PRIME. PayRecord copies these values when a TransactionBill is created.
 */
package com.obtafen.android.app.modules.billing.data;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ProductDetails;

import java.util.Map;

public class PayInfo implements PayIntent {
    /**
     * Values for subscribeSource. COMMON_PRIME is the default 0, and no is* method tests it.
     */
    public static final int COMMON_PRIME = 0;
    public static final int DAILY_COINS = 1;
    public static final int UNLIMITED_CARD = 2;
    public static final int VCP = 4;
    public static final int PURCHASE_SUB = 5;
    public static final int PURCHASE_SVIP = 8;
    
    /**
     * BASIC_VCP is the value isVCB tests, and PURCHASE_VCB_SUB is the one isVCBPurchaseSub tests.
     */
    public static final int BASIC_VCP = 6;
    public static final int PURCHASE_VCB_SUB = 7;

    /**
     * Source product, also read live by getProductType. The id, prices and category below are
     * copies, so the setters change only this object.
     */
    private final ProductInfo item;

    private String productId;

    /**
     * Taken once from the item. Details attached to the item later are not seen here, and this is
     * null when the item had none.
     */
    private final ProductDetails mProductDetails;

    private String dollarPrice;

    private String storePrice;

    private String enterSource;

    private String storeType;

    private String scene;
    /**
     * Stays 0 (COMMON_PRIME) unless a constructor with subscribeSource sets it. It has no setter.
     */
    private int subscribeSource;

    public int getSubscribeSource() {
        return subscribeSource;
    }

    private String itemCategory;

    private String cycle;

    private Map<String, String> eventProperties;

    /**
     * Store price is worked out through ProductDetailsWrapper at this point, so it reflects the
     * item's details at construction time.
     */
    public PayInfo(@NonNull ProductInfo item, String enterSource) {
        this.setEnterSource(enterSource);
        this.item = item;
        this.mProductDetails = item.getProductDetails();
        this.setProductId(item.getProductId());
        this.setDollarPrice(item.getDollarPrice());
        this.setStorePrice(item.getStorePrice());

        this.setItemCategory(item.getItemCategory());
    }

    public PayInfo(@NonNull ProductInfo item, String enterSource, int subscribeSource) {
        this.setEnterSource(enterSource);
        this.item = item;
        this.mProductDetails = item.getProductDetails();
        this.setProductId(item.getProductId());
        this.setDollarPrice(item.getDollarPrice());
        this.setStorePrice(item.getStorePrice());
        this.subscribeSource = subscribeSource;
        this.setItemCategory(item.getItemCategory());
    }

    /**
     * Only this constructor and setCycle set cycle; otherwise getCycle returns null.
     */
    public PayInfo(@NonNull ProductInfo item, String enterSource, String cycle,
                   int subscribeSource) {
        this.setEnterSource(enterSource);
        this.item = item;
        this.mProductDetails = item.getProductDetails();
        this.setProductId(item.getProductId());
        this.setDollarPrice(item.getDollarPrice());
        this.setStorePrice(item.getStorePrice());
        this.subscribeSource = subscribeSource;
        this.setItemCategory(item.getItemCategory());
        this.setCycle(cycle);
    }

    public String getCycle() { return cycle; }

    @Override
    public String getDollarPrice() {
        return dollarPrice;
    }

    @Override
    public String getEnterSource() {
        // An empty string stands in for a null enter source.
        return enterSource == null ? "" : enterSource;
    }

    @Override
    public Map<String, String> getEventProperties() {
        return eventProperties;
    }

    public ProductInfo getItem() {
        return item;
    }

    @Override
    public String getItemCategory() {
        return itemCategory;
    }

    public ProductDetails getProductDetails() {
        return mProductDetails;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public String getProductType() {
        return item != null ? item.getProductType() : "";
    }

    @Override
    public String getScene() {
        // Falls back to "store" when no scene was set.
        return scene == null ? "store" : scene;
    }

    public String getStorePrice() {
        return storePrice;
    }

    @Override
    public String getStoreType() {
        // An empty string stands in for a null store type.
        return storeType == null ? "" : storeType;
    }

    public boolean isDailyCoinsSub() {
        return getSubscribeSource() == DAILY_COINS;
    }

    public boolean isPurchaseSub() {
        return getSubscribeSource() == PURCHASE_SUB;
    }

    @Override
    public boolean isVCBPurchaseSub() {
        return getSubscribeSource() == PURCHASE_VCB_SUB;
    }

    @Override
    public boolean isVCB() {
        return getSubscribeSource() == BASIC_VCP;
    }

    public boolean isSVip() {
        return getSubscribeSource() == PURCHASE_SVIP;
    }

    public boolean isUnlimitedCardSub() {
        return getSubscribeSource() == UNLIMITED_CARD;
    }

    public boolean isVcpSub() {
        return getSubscribeSource() == VCP;
    }

    public void setCycle(String cycle) { this.cycle = cycle; }

    public void setDollarPrice(String dollarPrice) {
        this.dollarPrice = dollarPrice;
    }

    public void setEnterSource(String enterSource) {
        this.enterSource = enterSource;
    }

    @Override
    public void setEventProperties(Map<String, String> eventProperties) {
        this.eventProperties = eventProperties;
    }

    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setStorePrice(String storePrice) {
        this.storePrice = storePrice;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    @Override
    public String toString() {
        return "PayInfo{" +
                "item=" + item +
                ", productId='" + productId + '\'' +
                ", dollarPrice='" + dollarPrice + '\'' +
                ", storePrice='" + storePrice + '\'' +
                ", enterSource='" + enterSource + '\'' +
                ", storeType='" + storeType + '\'' +
                ", scene='" + scene + '\'' +
                ", subscribeSource=" + subscribeSource +
                ", itemCategory='" + itemCategory + '\'' +
                ", cycle='" + cycle + '\'' +
                '}';
    }
}
