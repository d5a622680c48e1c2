/*
 * Holds the two product lists that Gson fills from the "products" and "subscription_products"
 * keys, on top of whatever BaseResponse carries. copy() builds a new instance whose lists are
 * fresh ArrayLists, so adding or removing entries on the copy leaves this response's lists
 * unchanged, while the product objects inside are shared by both.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.UnlimitedMatchProduct;
import com.obtafen.android.app.data.UnlimitedMatchSubProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：Unlimited match商品列表信息
 */
public class UnlimitedMatchProductsResponse extends BaseResponse {
    @SerializedName("products")
    private List<UnlimitedMatchProduct> mProductInfoResponseList;

    @SerializedName("subscription_products")
    private List<UnlimitedMatchSubProduct> mUnlimitedSubResponseList;


    /**
     * A null list becomes an empty ArrayList in the copy, so the copy's getters never return null;
     * fields inherited from BaseResponse are not copied here.
     */
    public UnlimitedMatchProductsResponse copy() {
        UnlimitedMatchProductsResponse response = new UnlimitedMatchProductsResponse();
        response.setProductInfoResponseList(getProductInfoResponseList() != null ? new ArrayList<>(getProductInfoResponseList()) : new ArrayList<>());
        response.setUnlimitedSubResponseList(getUnlimitedSubResponseList() != null ? new ArrayList<>(getUnlimitedSubResponseList()) : new ArrayList<>());
        return response;
    }

    public List<UnlimitedMatchProduct> getProductInfoResponseList() {
        return mProductInfoResponseList;
    }

    public List<UnlimitedMatchSubProduct> getUnlimitedSubResponseList() {
        return mUnlimitedSubResponseList;
    }

    public void setProductInfoResponseList(List<UnlimitedMatchProduct> mProductInfoResponseList) {
        this.mProductInfoResponseList = mProductInfoResponseList;
    }

    public void setUnlimitedSubResponseList(List<UnlimitedMatchSubProduct> mUnlimitedSubResponseList) {
        this.mUnlimitedSubResponseList = mUnlimitedSubResponseList;
    }
}
