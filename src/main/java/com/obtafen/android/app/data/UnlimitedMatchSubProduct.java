/*
 * A StoreGemProduct that Gson extends with two strings, cycle_text and cycle_type. The getters
 * return them as read, with no parsing or checks, and null when the JSON lacks the key.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.product.StoreGemProduct;

public class UnlimitedMatchSubProduct extends StoreGemProduct {

    @SerializedName("cycle_text")
    private String cycleText;
    @SerializedName("cycle_type")
    private String cycleType;

    public String getCycleText() {
        return cycleText;
    }

    public String getCycleType() {
        return cycleType;
    }

    public void setCycleText(String cycleText) {
        this.cycleText = cycleText;
    }

    public void setCycleType(String cycleType) {
        this.cycleType = cycleType;
    }
}
