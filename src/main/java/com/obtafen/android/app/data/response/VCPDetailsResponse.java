/*
 * Gson-mapped payload carrying five PrimeProduct lists keyed by product kind, a description array
 * and a separate svip description list. conver() moves a subset of these into a VCPSubsInfo and
 * returns it; the two basic_* lists are reachable only through their getters and are not passed on
 * by conver().
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.VCPDescription;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.mvp.vcpstore.VCPSubsInfo;

import java.util.List;

/**
 * @description：VCP商品列表信息
 */
public class VCPDetailsResponse extends BaseResponse{

    @SerializedName("products")
    private List<PrimeProduct> multiProducts;

    @SerializedName("purchase_products")
    private List<PrimeProduct> multiPurchaseProducts;

    @SerializedName("basic_subscription_products")
    private List<PrimeProduct> multiVCBProducts;

    @SerializedName("basic_purchase_products")
    private List<PrimeProduct> multiVCBPurchaseProducts;

    @SerializedName("svip_subscription_products")
    private List<PrimeProduct> multiSVIPProducts;

    /**
     * Kept as an array, while svip_description is a List; conver() hands both references to
     * VCPSubsInfo without copying them.
     */
    @SerializedName("description")
    private VCPDescription[] mDescriptions;

    @SerializedName("svip_description")
    private List<VCPDescription> sVipDescriptionList;

    /**
     * Fills the given object in place, so a caller passing an existing VCPSubsInfo gets that same
     * instance back, and a null argument is replaced by a new one. Each of the five setters is
     * called even when its value is null because the key was absent from the JSON.
     */
    public VCPSubsInfo conver(VCPSubsInfo vcpSubsInfo) {
        if (vcpSubsInfo == null) {
            vcpSubsInfo = new VCPSubsInfo();
        }

        vcpSubsInfo.setDescriptions(getDescriptions());
        vcpSubsInfo.setMultiProducts(getMultiProducts());
        vcpSubsInfo.setMultiPurchaseProducts(getMultiPurchaseProducts());
        vcpSubsInfo.setMultiSVipProducts(getMultiSVIPProducts());
        vcpSubsInfo.setSVipDescriptionList(getsVipDescriptionList());

        return vcpSubsInfo;
    }

    public VCPDescription[] getDescriptions() {
        return mDescriptions;
    }
    public List<PrimeProduct> getMultiProducts() {
        return multiProducts;
    }

    public List<PrimeProduct> getMultiPurchaseProducts() {
        return multiPurchaseProducts;
    }

    public List<PrimeProduct> getMultiSVIPProducts() {
        return multiSVIPProducts;
    }

    public List<PrimeProduct> getMultiVCBProducts() {
        return multiVCBProducts;
    }

    public List<PrimeProduct> getMultiVCBPurchaseProducts() {
        return multiVCBPurchaseProducts;
    }

    public List<VCPDescription> getsVipDescriptionList() {
        return sVipDescriptionList;
    }
}
