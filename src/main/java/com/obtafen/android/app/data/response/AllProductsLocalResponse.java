/*
 * Gson-mapped holder for a list of LocalProduct entries plus a URL string; unlike many sibling
 * responses it does not extend BaseResponse. Both fields stay null when their keys are missing,
 * and setters let them be replaced after parsing.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.product.LocalProduct;

import java.util.List;

public class AllProductsLocalResponse {
    @SerializedName("products")
    private List<LocalProduct> localProducts;

    @SerializedName("url")
    private String url;

    public AllProductsLocalResponse() {
    }

    public List<LocalProduct> getLocalProducts() {
        return localProducts;
    }

    public String getUrl() {
        return url;
    }

    public void setLocalProducts(List<LocalProduct> localProducts) {
        this.localProducts = localProducts;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
