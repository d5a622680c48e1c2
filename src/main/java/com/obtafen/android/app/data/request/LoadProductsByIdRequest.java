/*
 * Sends a list of product id strings as product_id_list; the list reference is kept exactly as
 * passed.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoadProductsByIdRequest extends BaseRequest {

    @SerializedName("product_id_list")
    private List<String> productsIdList;

    public void setProductsIdList(List<String> productsIdList) {
        this.productsIdList = productsIdList;
    }
}
