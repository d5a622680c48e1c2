/*
 * Holds the store content loaded by refresh(): a description array plus product and description
 * lists. It has no logic or checks, and its setters keep whatever references they are given. The
 * presenter sends getDescriptions() to the view's banners and the whole object to
 * updateStoreState().
 */
package com.obtafen.android.app.mvp.vcpstore;

import com.obtafen.android.app.data.VCPDescription;
import com.obtafen.android.app.data.product.PrimeProduct;

import java.util.Arrays;
import java.util.List;

public class VCPSubsInfo {

    /**
     * An array, unlike the other collections, so toString() prints it with Arrays.toString to show
     * its elements rather than an identity hash.
     */
    private VCPDescription[] descriptions;

    private List<PrimeProduct> multiProducts;

    private List<PrimeProduct> multiPurchaseProducts;

    private List<PrimeProduct> multiSVipProducts;

    private List<VCPDescription> sVipDescriptionList;

    public VCPDescription[] getDescriptions() {
        return descriptions;
    }

    public List<PrimeProduct> getMultiProducts() {
        return multiProducts;
    }

    public List<PrimeProduct> getMultiPurchaseProducts() {
        return multiPurchaseProducts;
    }

    public List<PrimeProduct> getMultiSVipProducts() {
        return multiSVipProducts;
    }

    public List<VCPDescription> getSVipDescriptionList() {
        return sVipDescriptionList;
    }

    public void setDescriptions(VCPDescription[] descriptions) {
        this.descriptions = descriptions;
    }

    public void setMultiProducts(List<PrimeProduct> multiProducts) {
        this.multiProducts = multiProducts;
    }

    public void setMultiPurchaseProducts(List<PrimeProduct> multiPurchaseProducts) {
        this.multiPurchaseProducts = multiPurchaseProducts;
    }

    public void setMultiSVipProducts(List<PrimeProduct> multiSVipProducts) {
        this.multiSVipProducts = multiSVipProducts;
    }

    public void setSVipDescriptionList(List<VCPDescription> sVipDescriptionList) {
        this.sVipDescriptionList = sVipDescriptionList;
    }

    @Override
    public String toString() {
        return "VCPSubsInfo{" +
                "descriptions=" + Arrays.toString(descriptions) +
                ", multiProducts=" + multiProducts +
                ", multiPurchaseProducts=" + multiPurchaseProducts +
                ", multiSVipProducts=" + multiSVipProducts +
                ", sVipDescriptionList=" + sVipDescriptionList +
                '}';
    }
}
