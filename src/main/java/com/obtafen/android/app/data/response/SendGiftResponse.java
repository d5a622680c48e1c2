/*
 * Parses the send-gift reply: gift count, payment details and several support flags, some of which
 * callers read through derived checks.
 */
package com.obtafen.android.app.data.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SendGiftResponse extends BaseResponse {

    @SerializedName(value = "gift_number")
    int giftNumber;

    @SerializedName(value = "gem_type")
    String gemsType;

    @SerializedName(value = "send_gift_id")
    String uniqueId;

    @SerializedName(value = "money")
    int money;

    @SerializedName(value = "pay_method")
    String payMethod;

    @SerializedName(value = "used_bp_ticket_id")
    int usedCouponId;

    @SerializedName(value = "support_conv_gift")
    boolean supportConvGift;

    @SerializedName(value = "support_config_gift")
    boolean supportConfigGift;

    /**
     * A boxed Boolean, unlike the flags above, so an absent key stays null and can be told apart
     * from false; this key is also camelCase, not snake_case.
     */
    @SerializedName(value = "supportGift")
    Boolean supportGift;

    @SerializedName(value = "support_gift_v2")
    Boolean supportGift2;

    public String getGemsType() {
        return gemsType;
    }

    public int getGiftNumber() {
        return giftNumber;
    }

    public int getMoney() {
        return money;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getUsedCouponId() {
        return usedCouponId;
    }

    /**
     * True only when the key was present and false. An absent key gives null and so false, while
     * "supportGift": false gives true.
     */
    public boolean isNotSupportGift() {
        return supportGift != null && !supportGift.booleanValue();
    }

    public boolean isNotSupportGift2() {
        return supportGift2 != null && !supportGift2.booleanValue();
    }

    /**
     * TextUtils.equals treats null as unequal to the literal, so a missing pay_method gives false
     * rather than throwing.
     */
    public boolean isPackageGift() {
        return TextUtils.equals(payMethod, "package_gift");
    }


    public boolean isSupportConfigGift() {
        return supportConfigGift;
    }

    public boolean isSupportConvGift() {
        return supportConvGift;
    }
}
