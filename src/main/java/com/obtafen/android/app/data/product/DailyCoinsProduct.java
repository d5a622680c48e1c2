/*
 * Gson-mapped daily coin package that extends StoreGemProduct with subscription state: streak day,
 * daily and first-day amounts, purchase flag, end time, and today's claim status. Callers read the
 * numeric type code through isWeeklyCoins and isMonthlyCoins rather than interpreting it
 * themselves.
 */
package com.obtafen.android.app.data.product;

import com.google.gson.annotations.SerializedName;

public class DailyCoinsProduct extends StoreGemProduct {

    @SerializedName("type")
    private int type;

    @SerializedName("continuity_day")
    private int continuityDay;

    /**
     * Several fields carry JSON keys unlike their names, such as daily_gems and svip_end_at. Keep
     * the SerializedName values when renaming.
     */
    @SerializedName("daily_gems")
    private int dailyCoins;

    @SerializedName("first_gems")
    private int firstCoins;

    @SerializedName("benefit")
    private int benefit;

    @SerializedName("is_buyed")
    private boolean isBuyed;

    @SerializedName("svip_end_at")
    private long dailyCoinsEndAt;

    @SerializedName("is_getCoin_today")
    private boolean hasClaimedToday;

    @SerializedName("is_first_day")
    private boolean isFirstDay;

    @SerializedName("coin_today")
    private int todayCoins;

    @SerializedName("total_gems")
    private int totalCoins;

    @SerializedName("icon_buyed")
    private String buyedIcon;

    @SerializedName("corner_tag")
    private String cornerTag;

    public int getBenefit() {
        return benefit;
    }

    public String getBuyedIcon() {
        return buyedIcon;
    }

    public int getContinuityDay() {
        return continuityDay;
    }

    public String getCornerTag() {
        return cornerTag;
    }

    public int getDailyCoins() {
        return dailyCoins;
    }

    public long getDailyCoinsEndAt() {
        return dailyCoinsEndAt;
    }

    public int getFirstCoins() {
        return firstCoins;
    }

    public int getTodayCoins() {
        return todayCoins;
    }

    public int getTotalCoins() {
        return totalCoins;
    }

    public int getType() {
        return type;
    }

    public boolean isBuyed() {
        return isBuyed;
    }

    public boolean isFirstDay() {
        return isFirstDay;
    }

    public boolean isHasClaimedToday() {
        return hasClaimedToday;
    }

    public boolean isMonthlyCoins() {
        // Type 2 means monthly and type 1 means weekly. Any other code, including the default 0,
        // makes both checks false.
        return 2 == getType();
    }

    public boolean isWeeklyCoins() {
        return 1 == getType();
    }

}
