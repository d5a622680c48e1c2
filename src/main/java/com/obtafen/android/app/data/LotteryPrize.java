/*
 * Gson model of a won prize: the text and button label for the dialog that announces it, and its
 * icon. The prize kind reuses LotteryItem.RelationType, so the same JSON names such as "coupon" or
 * "score" map to it.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class LotteryPrize implements Serializable {

    @SerializedName("dialog_message")
    private String dialogMessage;

    @SerializedName("dialog_button")
    private String dialogButton;

    @SerializedName("relation_type")
    private LotteryItem.RelationType relationType;

    @SerializedName("icon")
    private String icon;

    public String getDialogMessage() {
        return dialogMessage;
    }

    public String getDialogButton() {
        return dialogButton;
    }

    public LotteryItem.RelationType getRelationType() {
        return relationType;
    }

    public String getIcon() {
        return icon;
    }
}
