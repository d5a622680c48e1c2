/*
 * Parses the "products" array into StoreGemProduct entries, which getStoreList returns; the list
 * is null when the key is absent.
 */
package com.obtafen.android.app.data.response;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.product.StoreGemProduct;

import java.util.List;

public class TalentCallProductsResponse extends BaseResponse {

    @SerializedName("products")
    private List<StoreGemProduct> mProductInfoResponseList;

    public List<StoreGemProduct> getStoreList() {
        return mProductInfoResponseList;
    }

    /**
     * Prints under the label GetStoreListResponse, so logs show that name instead of this class's;
     * each entry's own toString supplies the list contents.
     */
    @NonNull
    @Override
    public String toString() {
        return "GetStoreListResponse{" +
                "mProductInfoResponseList=" + mProductInfoResponseList +
                '}';
    }

}
