package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The user's lucky wheel: its prizes in wheel order, the free spins left and the gems a spin costs
 * once they are used.
 */
public class LotteryInfo {

    @SerializedName("prize_list")
    private List<LotteryItem> prizeList;

    @SerializedName("free_count")
    private int freeCount;

    @SerializedName("price")
    private int price;

    public List<LotteryItem> getPrizeList() {
        return prizeList;
    }

    public boolean hasUnusedFree() {
        return freeCount > 0;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public int getPrice() {
        return price;
    }
}
