package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.product.StoreGemProduct;
import java.util.List;

public class GetStoreListResponse {

    @SerializedName("list")
    private List<StoreGemProduct> storeList;

    @SerializedName("one_life_config")
    private String oneLifeConfig;

    public List<StoreGemProduct> getStoreList() {
        return storeList;
    }

    public String getOneLifeConfig() {
        return oneLifeConfig;
    }
}
