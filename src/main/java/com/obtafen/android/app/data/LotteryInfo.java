package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LotteryInfo {

    @SerializedName("prize_list")
    private List<Object> prizeList;

    @SerializedName("unused_free")
    private boolean unusedFree;

    public List<Object> getPrizeList() {
        return prizeList;
    }

    public boolean hasUnusedFree() {
        return unusedFree;
    }
}
