/*
 * Gson-mapped subscription product on top of ProductInfo, with a price, a default flag, a period
 * length, discounts and a period unit string. Identity rests on the product id alone, and the
 * period-type checks translate the unit string into booleans for callers.
 */
package com.obtafen.android.app.data.product;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.modules.billing.data.ProductInfo;

import j$.util.Objects;

public class PrimeProduct extends ProductInfo {

    @SerializedName("product_id")
    String productId;

    @SerializedName("product_price_usd")
    String dollarPrice;

    /**
     * The flag arrives as an int; isDefault treats only 1 as true.
     */
    @SerializedName("is_default")
    int isDefault;

    @SerializedName("period")
    int period;

    @SerializedName("discount")
    String discount;

    @SerializedName("first_discount")
    private int firstDiscount;

    @SerializedName("period_type")
    private String periodType; //minute、week、day、month

    /**
     * Left empty so Gson can build instances before filling fields from JSON.
     */
    public PrimeProduct() {
    }

    /**
     * Sets only the id and the dollar price. All other fields keep their defaults, so every period
     * check returns false.
     */
    public PrimeProduct(String productId, String dollarPrice) {
        this.productId = productId;
        this.dollarPrice = dollarPrice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PrimeProduct)) return false;
        PrimeProduct product = (PrimeProduct) o;
        // Equality is null-safe: two products with null ids are equal. Period, price and discounts
        // are ignored.
        return Objects.equals(getProductId(), product.getProductId());
    }

    public String getDiscount() {
        return discount;
    }

    @Override
    public String getDollarPrice() {
        return dollarPrice;
    }

    public int getFirstDiscount() {
        return firstDiscount;
    }

    public int getPeriod() {
        return period;
    }

    public String getPeriodType() {
        return periodType;
    }

    @Override
    public String getProductId() {
        return productId;
    }


    public boolean isDayProduct() {
        // The constant is compared first, so a null or unknown unit such as year makes every
        // period check false.
        return "day".equals(getPeriodType());
    }

    public boolean isDefault() {
        return isDefault == 1;
    }

    public boolean isMinutesProduct() {
        return "minute".equals(getPeriodType());
    }

    public boolean isMonthProduct() {
        return "month".equals(getPeriodType());
    }

    public boolean isWeeklyProduct() {
        return "week".equals(getPeriodType());
    }

    @Override
    public String toString() {
        return "PrimeProduct{" +
                "productId='" + productId + '\'' +
                ", dollarPrice='" + dollarPrice + '\'' +
                ", isDefault=" + isDefault +
                ", period=" + period +
                ", discount='" + discount + '\'' +
                ", firstDiscount=" + firstDiscount +
                ", periodType='" + periodType + '\'' +
                '}';
    }
}
