package com.obtafen.android.app.helper;

/**
 * Whether the current user is in a period of free unlimited matches (won by watching a reward
 * ad). The period itself is fetched and counted down by RewardAdHelper.
 */
public class FreeUnlimitedMatchHelper {
    private static volatile FreeUnlimitedMatchHelper instance;

    private FreeUnlimitedMatchHelper() {
    }

    public static FreeUnlimitedMatchHelper getInstance() {
        if (instance == null) {
            synchronized (FreeUnlimitedMatchHelper.class) {
                if (instance == null) {
                    instance = new FreeUnlimitedMatchHelper();
                }
            }
        }
        return instance;
    }

    public boolean isFreeUnlimited() {
        return RewardAdHelper.getInstance().isFreeUnlimitedActive();
    }
}
