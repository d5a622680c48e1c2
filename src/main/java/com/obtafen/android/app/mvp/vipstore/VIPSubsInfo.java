/*
 * Holds the VIP subscription offer shown in the store: product ids and prices, descriptions,
 * free-trial and free-pop flags, a list of products and a store-specific prime product. Values go
 * in through setters and come out through getters. Two getters derive values: getDisplayPrice
 * prefers the store prime price over the base price, and getFormattedProductDes puts the base
 * price into the description template.
 */
package com.obtafen.android.app.mvp.vipstore;

import android.text.TextUtils;

import com.obtafen.android.app.data.VIPDescription;
import com.obtafen.android.app.data.product.FreePopProduct;
import com.obtafen.android.app.data.product.PrimeProduct;

import java.util.Arrays;
import java.util.List;

public class VIPSubsInfo {

    /**
     * When this is null or empty, the presenter does not build a default product from it.
     */
    private String             productId;
    /**
     * Base price. getFormattedProductDes uses it, and getDisplayPrice falls back to it.
     */
    private String             price;
    private VIPDescription[]   descriptions;
    private int                totalGems;
    private String             headerText;
    private String[]           countryList;
    private String             currentRegion;
    /**
     * Paired with productId as the price of the default product the presenter builds. It is not
     * used for display or template text.
     */
    private String             dollarPrice;
    private boolean            hasFreeTrial;
    private boolean            canFreeTrial;
    private String             primeDiscount;
    private String             productDes;
    private String             buttonBuy;
    private boolean            showFreePop;
    private FreePopProduct     freePopProduct;

    private List<PrimeProduct> multiProducts;

    /**
     * Returned by getStorePrimeProductId and printed by toString.
     */
    private String             storePrimeProductId;
    /**
     * When non-empty, it replaces price in getDisplayPrice.
     */
    private String             storePrimeProductPrice;

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setShowFreePop(boolean showFreePop) {
        this.showFreePop = showFreePop;
    }

    public void setStorePrimeProductId(String storePrimeProductId) {
        this.storePrimeProductId = storePrimeProductId;
    }

    public void setStorePrimeProductPrice(String storePrimeProductPrice) {
        this.storePrimeProductPrice = storePrimeProductPrice;
    }

    public void setTotalGems(int totalGems) {
        this.totalGems = totalGems;
    }

    public boolean getCanFreeTrial() {
        return canFreeTrial;
    }

    public String getButtonBuy() {
        return buttonBuy;
    }

    public String[] getCountryList() {
        return countryList;
    }

    public VIPDescription[] getDescriptions() {
        return descriptions;
    }

    public String getDollarPrice() {
        return dollarPrice;
    }

    public FreePopProduct getFreePopProduct() {
        return freePopProduct;
    }

    public List<PrimeProduct> getMultiProducts() {
        return multiProducts;
    }

    public String getDisplayPrice() {
        // TextUtils.isEmpty treats null and "" alike. A store price of "" with price "$4.99" gives
        // "$4.99", and any non-empty store price wins over price.
        if (!TextUtils.isEmpty(getStorePrimeProductPrice())) {
            return getStorePrimeProductPrice();
        }
        return price;
    }

    /**
     * Private, and read only by getDisplayPrice.
     */
    private String getStorePrimeProductPrice() {
        return storePrimeProductPrice;
    }

    public String getFormattedProductDes() {
        // Replaces every "[price]" placeholder with the base price, so "Only [price]/month" with
        // "$4.99" gives "Only $4.99/month". The store prime price is not used here even when
        // getDisplayPrice would show it.
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(productDes)) {
            return productDes.replace("[price]", price);
        }
        // When either the price or the template is empty or null, the template comes back
        // unchanged, and that may be null.
        return productDes;
    }

    public String getProductId() {
        return productId;
    }

    public String getStorePrimeProductId() {
        return storePrimeProductId;
    }

    public boolean getHasFreeTrial() {
        return hasFreeTrial;
    }

    public boolean getShowFreePop() {
        return showFreePop;
    }

    public void setButtonBuy(String buttonBuy) {
        this.buttonBuy = buttonBuy;
    }

    public void setCanFreeTrial(boolean canFreeTrial) {
        this.canFreeTrial = canFreeTrial;
    }

    public void setCountryList(String[] countryList) {
        this.countryList = countryList;
    }

    public void setCurrentRegion(String currentRegion) {
        this.currentRegion = currentRegion;
    }

    public void setDescriptions(VIPDescription[] descriptions) {
        this.descriptions = descriptions;
    }

    public void setDollarPrice(String dollarPrice) {
        this.dollarPrice = dollarPrice;
    }

    public void setFreePopProduct(FreePopProduct freePopProduct) {
        this.freePopProduct = freePopProduct;
    }

    public void setHasFreeTrial(boolean hasFreeTrial) {
        this.hasFreeTrial = hasFreeTrial;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setMultiProducts(List<PrimeProduct> multiProducts) {
        this.multiProducts = multiProducts;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrimeDiscount(String primeDiscount) {
        this.primeDiscount = primeDiscount;
    }

    @Override
    public String toString() {
        // Arrays.toString prints null arrays as "null", so unset arrays do not make this throw.
        return "VIPSubsInfo{" + "product_id='" + productId + '\'' + ", price='" + price + '\''
            + ", descriptions=" + Arrays.toString(descriptions)
            + ", total_gems=" + totalGems + ", header_text='" + headerText + '\''
            + ", country_list=" + Arrays.toString(countryList) + ", current_region='"
            + currentRegion + '\'' + ", dollarPrice='" + dollarPrice + '\''
            + ", hasFreeTrial=" + hasFreeTrial + ", canFreeTrial=" + canFreeTrial
            + ", primeDiscount='" + primeDiscount + '\'' + ", product_des='" + productDes + '\''
            + ", button_buy='" + buttonBuy + '\'' + ", showFreePop=" + showFreePop
            + ", freePopProduct=" + freePopProduct + ", multiProducts=" + multiProducts
            + ", storePrimeProductId='" + storePrimeProductId + '\''
            + ", storePrimeProductPrice='" + storePrimeProductPrice + '\'' + '}';
    }
}
