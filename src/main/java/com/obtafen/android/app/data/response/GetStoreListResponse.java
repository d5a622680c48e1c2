/*
 * Gson target for the store: a list of StoreGemProduct entries and an optional one-life config
 * nested two levels deep. Callers reach showInStoreGap through getOneLifeConfig().getLimited(),
 * and either step may be null when the answer omits it.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.product.StoreGemProduct;
import java.util.List;

public class GetStoreListResponse {

    @SerializedName("list")
    private List<StoreGemProduct> storeList;

    @SerializedName("one_life_config")
    private OneLifeConfig oneLifeConfig;

    public List<StoreGemProduct> getStoreList() {
        return storeList;
    }

    public OneLifeConfig getOneLifeConfig() {
        return oneLifeConfig;
    }

    public static class OneLifeConfig {

        @SerializedName("limited")
        private Limited limited;

        public Limited getLimited() {
            return limited;
        }

        public static class Limited {

            @SerializedName("show_in_store_gap")
            private int showInStoreGap;

            /**
             * Event names as strings; null when absent, not an empty list.
             */
            @SerializedName("show_events")
            private List<String> showEvents;

            public int getShowInStoreGap() {
                return showInStoreGap;
            }

            public List<String> getShowEvents() {
                return showEvents;
            }
        }
    }
}
