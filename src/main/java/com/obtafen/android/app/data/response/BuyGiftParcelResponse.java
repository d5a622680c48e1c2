/*
 * Gson-mapped reply with a money value and a map under "gift_user_bought" from integer key to
 * integer count. Gson parses the JSON object's string keys into Integer, and the map is null if
 * the key is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class BuyGiftParcelResponse {
    @SerializedName("gift_user_bought")
    Map<Integer,Integer> giftUserBought;

    @SerializedName("money")
    int money;

    public BuyGiftParcelResponse() {
    }

    public Map<Integer, Integer> getGiftUserBought() {
        return giftUserBought;
    }

    public int getMoney() {
        return money;
    }
}
