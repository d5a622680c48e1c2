/*
 * Carries VIP store details that Gson parses from the JSON keys below and hands them on through
 * conver, which writes every field into a VIPSubsInfo. The class has no getters, so conver is the
 * only way its values leave it. conver calls every setter unconditionally, so absent fields are
 * passed on as null, 0 or false.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.VIPDescription;
import com.obtafen.android.app.data.product.FreePopProduct;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.mvp.vipstore.VIPSubsInfo;

import java.util.List;

public class VIPDetailsResponse {

    @SerializedName("product_id")
    private String productId;

    @SerializedName("descriptions")
    private VIPDescription[] descriptions;

    @SerializedName("total_gems")
    private int totalGems;

    @SerializedName("header_text")
    private String headerText;

    @SerializedName("country_list")
    private String[] countryList;

    @SerializedName("current_region")
    private String currentRegion;

    @SerializedName("has_free_trial")
    private boolean hasFreeTrial;

    @SerializedName("can_free_trial")
    private boolean canFreeTrial;

    @SerializedName("prime_discount")
    private String primeDiscount;

    @SerializedName("product_des")
    private String productDes;

    @SerializedName("button_buy")
    private String buttonBuy;

    @SerializedName("show_free_pop")
    private boolean showFreePop;

    @SerializedName("free_pop_product")
    private FreePopProduct freePopProduct;

    @SerializedName("multi_products")
    private List<PrimeProduct> multiProducts;

    /**
     * Copies the answer into the given info; the store's prices are filled later from billing.
     */
    public void conver(VIPSubsInfo info) {
        // info must not be null; this first call would throw a NullPointerException before any
        // field is copied.
        info.setProductId(productId);
        info.setDescriptions(descriptions);
        // totalGems is an int, so a missing key arrives as 0, and the info cannot tell an absent
        // value from a real zero.
        info.setTotalGems(totalGems);
        info.setHeaderText(headerText);
        info.setCountryList(countryList);
        info.setCurrentRegion(currentRegion);
        info.setHasFreeTrial(hasFreeTrial);
        info.setCanFreeTrial(canFreeTrial);
        info.setPrimeDiscount(primeDiscount);
        info.setProductDes(productDes);
        info.setButtonBuy(buttonBuy);
        info.setShowFreePop(showFreePop);
        // freePopProduct is passed even when showFreePop is false; the two are not checked against
        // each other here.
        info.setFreePopProduct(freePopProduct);
        info.setMultiProducts(multiProducts);
    }
}
