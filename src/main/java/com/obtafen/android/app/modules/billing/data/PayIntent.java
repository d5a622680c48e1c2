/*
 * Read view of a purchase request. PayInfo implements it for a new purchase and PayRecord for a
 * stored copy; event properties are the only value it can set.
 */
package com.obtafen.android.app.modules.billing.data;

import java.util.Map;

public interface PayIntent {
    String getDollarPrice();

    String getEnterSource();

    Map<String, String> getEventProperties();

    String getItemCategory();

    String getProductId();

    String getProductType();

    String getScene();

    String getStoreType();

    int getSubscribeSource();

    boolean isPurchaseSub();

    boolean isVCBPurchaseSub();
    boolean isVCB();

    void setEventProperties(Map<String, String> eventProperties);
}
