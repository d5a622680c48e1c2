/*
 * Holds the store data returned by the subscription-info fetch: configs, the banner descriptions
 * and the product list. The presenter stores it, the banner takes the descriptions, and the screen
 * reads the products list, whose first element it casts to PrimeProduct.
 */
package com.obtafen.android.app.mvp.hiplus;

import com.obtafen.android.app.data.VCPDescription;
import com.obtafen.android.app.data.response.HiPlusDetailsResponse;

import java.util.Arrays;
import java.util.List;

public class HiPlusSubsInfo {
    private HiPlusDetailsResponse.Configs configs;
    private VCPDescription[] descriptions;

    /**
     * Untyped list; the screen casts its elements to PrimeProduct and uses only the first.
     */
    private List multiProducts;

    public HiPlusDetailsResponse.Configs getConfigs() {
        return configs;
    }

    public VCPDescription[] getDescriptions() {
        return descriptions;
    }

    public List getMultiProducts() {
        return multiProducts;
    }

    public void setConfigs(HiPlusDetailsResponse.Configs configs) {
        this.configs = configs;
    }

    public void setDescriptions(VCPDescription[] descriptions) {
        this.descriptions = descriptions;
    }

    public void setMultiProducts(List multiProducts) {
        this.multiProducts = multiProducts;
    }

    @Override
    public String toString() {
        return "VIPSubsInfo{" +
                ", descriptions=" + Arrays.toString(descriptions) +
                ", multiProducts=" + multiProducts +
                '}';
    }
}
