/*
 * Claims daily coins for a product id and sends the caller's timezone with it.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class ClaimDailyCoinsRequest extends BaseRequest {

    /**
     * A String here, while several other requests in this package send timezone as an int.
     */
    @SerializedName("timezone")
    private String timezone;

    @SerializedName("product_id")
    private String productId;

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
