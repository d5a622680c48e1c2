/*
 * Sends a product name string under product_name, although the Java field is simply called name.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class RedeemGemsToScoreRequest extends BaseRequest {

    @SerializedName("product_name")
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
