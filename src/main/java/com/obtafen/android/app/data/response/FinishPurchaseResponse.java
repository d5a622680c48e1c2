/*
 * Parses the reply to a completed purchase and maps it, through the static convert, into a
 * PurchaseResult for the rest of the app.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.PurchaseResult;

public class FinishPurchaseResponse extends BaseResponse {

    @SerializedName("unlock_like_profile")
    private int likeMeCoin;
    @SerializedName("reconnect")
    private int reconnectCoin;
    @SerializedName("super_message")
    private int superMessage;

    @SerializedName("money")
    private int money;

    @SerializedName("first_buy")
    private boolean isFirstBuy;

    /**
     * Copies the four amounts across and sets the buy type. With first_buy true, a user for whom
     * isLessOneDayCreate() holds gets "first pay day1" and any other user gets "first pay non
     * day1". With it false the type is "rebuy". The user is dereferenced only on the first-buy
     * branch.
     */
    public static PurchaseResult convert(OldUser user, FinishPurchaseResponse response) {
        PurchaseResult result = new PurchaseResult();
        result.setMoney(response.getMoney());
        result.setSuperMessage(response.getSuperMessage());
        result.setLikeMeCoin(response.getLikeMeCoin());
        result.setReconnectCoin(response.getReconnectCoin());
        result.setBuyType(response.isFirstBuy ?
                (user.isLessOneDayCreate() ? "first pay day1" : "first pay non day1") : "rebuy");
        return result;
    }

    public int getLikeMeCoin() {
        return likeMeCoin;
    }

    public int getMoney() {
        return money;
    }

    public int getReconnectCoin() {
        return reconnectCoin;
    }

    public int getSuperMessage() {
        return superMessage;
    }

    public boolean isFirstBuy() {
        return isFirstBuy;
    }
}
