/*
 * Carries the coin count and message for a completed coin purchase. Both are fixed when the object
 * is built and only read afterwards.
 */
package com.obtafen.android.app.event;

public class BuyCoinSuccessMessageEvent {
    private int coins;
    private String message;

    public BuyCoinSuccessMessageEvent(int coins, String message){
        this.coins = coins;
        this.message = message;
    }

    public int getCoins() {
        return coins;
    }

    public String getMessage() {
        return message;
    }
}
