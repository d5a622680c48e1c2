package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * What a finished purchase gave the user: the new gem balance and the counts of the items
 * bought with it, with the kind of purchase.
 */
public class PurchaseResult {

    @SerializedName("money")
    private int money;

    @SerializedName("buy_type")
    private String buyType;

    @SerializedName("super_message")
    private int superMessage;

    @SerializedName("like_me_coin")
    private int likeMeCoin;

    @SerializedName("reconnect_coin")
    private int reconnectCoin;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getBuyType() {
        return buyType;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public int getSuperMessage() {
        return superMessage;
    }

    public void setSuperMessage(int superMessage) {
        this.superMessage = superMessage;
    }

    public int getLikeMeCoin() {
        return likeMeCoin;
    }

    public void setLikeMeCoin(int likeMeCoin) {
        this.likeMeCoin = likeMeCoin;
    }

    public int getReconnectCoin() {
        return reconnectCoin;
    }

    public void setReconnectCoin(int reconnectCoin) {
        this.reconnectCoin = reconnectCoin;
    }

}
