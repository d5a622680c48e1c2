package com.obtafen.android.app.helper;

import com.obtafen.android.app.util.SharedPrefUtils;

public class WallFreeTimeHelper {
    private Integer freeTime;
    private String freeTimeKey;

    public static WallFreeTimeHelper getInstance() {
        return LazyHolder.instance;
    }

    /**
     * Read lazily from preferences under a key that includes the current user id. After that, the
     * value is served from memory until setFreeTime replaces it or the current user changes.
     */
    public int getFreeTime() {
        String key = "WALL_FREE_TIME_" + CurrentUserHelper.getInstance().getCurrentUserId();
        if(null == freeTime || !key.equals(freeTimeKey)) {
            freeTime = SharedPrefUtils.getInstance().getInt(key);
            freeTimeKey = key;
        }
        return freeTime;
    }

    public boolean hasFreeTime(){
        return getFreeTime() > 0;
    }

    public void setFreeTime(int times) {
        this.freeTime = times;
        this.freeTimeKey = "WALL_FREE_TIME_" + CurrentUserHelper.getInstance().getCurrentUserId();
        SharedPrefUtils.getInstance().putInt(freeTimeKey, times);
    }

    private static class LazyHolder {
        private static final  WallFreeTimeHelper instance = new WallFreeTimeHelper();
    }
}
