/*
 * A StoreGemProduct that Gson also fills with an expire_time number and a preformatted
 * expire_time_format string, with plain accessors and one derived value.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.product.StoreGemProduct;

public class UnlimitedMatchProduct extends StoreGemProduct {
    @SerializedName("expire_time")
    private long expireTime;
    @SerializedName("expire_time_format")
    private String expireTimeFormat;

    /**
     * Divides expireTime by 60 and then by 24 with integer division, so 2880 gives 2, any value
     * under 1440 gives 0, and negative values truncate toward zero.
     */
    public long getExpireHour() {
        return expireTime / 60 / 24;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getExpireTimeFormat() {
        return expireTimeFormat;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setExpireTimeFormat(String expireTimeFormat) {
        this.expireTimeFormat = expireTimeFormat;
    }
}
