/*
 * Gson-mapped holder for one BreakLimitProduct, an integer "second" value and a match success
 * count. AllProductsResponse nests it, and AllProductsResponseDao stores it through a converter in
 * a TEXT column.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.product.BreakLimitProduct;

public class BreakLimitProductsResponse {
    @SerializedName("product")
    private BreakLimitProduct product;

    @SerializedName("second")
    private int second;

    /**
     * Has a getter but, unlike product and second, no setter.
     */
    @SerializedName("match_success_times")
    private int matchSuccessTimes;

    public BreakLimitProductsResponse() {
    }

    public int getMatchSuccessTimes() {
        return matchSuccessTimes;
    }

    public BreakLimitProduct getProduct() {
        return product;
    }

    public int getSecond() {
        return second;
    }

    public void setProduct(BreakLimitProduct product) {
        this.product = product;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    /**
     * Labels the output LimitProductsResponse rather than the class name.
     */
    @Override
    public String toString() {
        return "LimitProductsResponse{" +
                "product=" + product +
                ", second=" + second +
                ", matchSuccessTimes=" + matchSuccessTimes +
                '}';
    }
}
