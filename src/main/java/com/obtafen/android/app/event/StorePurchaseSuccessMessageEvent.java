/*
 * Carries gems and amount integers. The two-argument constructor sets both, the empty one leaves
 * them at 0, and setGems can change gems afterwards.
 */
package com.obtafen.android.app.event;

/**
 * 通知事件: 支付成功
 */
public class StorePurchaseSuccessMessageEvent {
    private int gems;
    private int amount;

    public int getAmount() {
        return amount;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public StorePurchaseSuccessMessageEvent(int gems, int amount) {
        this.gems = gems;
        this.amount = amount;
    }

    public StorePurchaseSuccessMessageEvent() {
    }
}
